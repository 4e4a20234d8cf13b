/*
 * Part of the API server stand-in (see ApiServer): the operator's products (petals for money,
 * VIP plans) and orders of them. An order stays unpaid until the payment provider notifies the
 * server that it was paid (paid(orderNo), which a test calls in the provider's place); only then
 * are the petals or the membership credited. What the app is told by the pay SDK counts for nothing.
 * Table "products" {id, name, money, count, sort, targetCode 2 (petals) | level 2/4 (VIP/SVIP),
 * oldMoney}; table "orders" {orderNo, userId, productId, money, paid, payMethod, createdTime}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class OrderApi {

    /** The merchant's WeChat app and merchant ids, as the pay request carries them. */
    static final String WX_APP_ID = "wx0stand0in";
    static final String WX_PARTNER_ID = "1900000000";

    private OrderApi() {
    }

    static void install() {
        ApiServer.endpoint("api/Product/GetProduct", call -> {
            call.user();
            JsonArray products = new JsonArray();
            products(call.integer("targetCode", 2), 0).forEach(products::add);
            return products;
        });
        ApiServer.endpoint("api/Product/GetVipProduct", call -> {
            call.user();
            JsonObject plans = new JsonObject();
            plans.add("vipList", new JsonArray());
            plans.add("sVipList", new JsonArray());
            products(0, 2).forEach(plans.getAsJsonArray("vipList")::add);
            products(0, 4).forEach(plans.getAsJsonArray("sVipList")::add);
            return plans;
        });
        ApiServer.endpoint("api/Order/CreateProductOrder", call -> {
            JsonObject user = call.user();
            JsonObject product = Db.table("products").get(call.str("productId"));
            if (product == null) {
                throw new ApiError(10, "商品不存在");
            }
            JsonObject order = new JsonObject();
            String orderNo = String.valueOf(System.currentTimeMillis()) + Db.table("orders").size();
            order.addProperty("orderNo", orderNo);
            order.addProperty("userId", Db.str(user, "id"));
            order.addProperty("productId", Db.str(product, "id"));
            order.addProperty("money", product.get("money").getAsDouble());
            order.addProperty("paid", false);
            order.addProperty("createdTime", Db.now());
            Db.table("orders").put(orderNo, order);
            return orderNo;
        });
        // The payment to make: Alipay's order string, or WeChat's pay request fields.
        ApiServer.endpoint("api/Order/PayProductOrder", call -> {
            JsonObject user = call.user();
            JsonObject order = Db.table("orders").get(call.str("orderNo"));
            if (order == null || !Db.str(user, "id").equals(Db.str(order, "userId"))) {
                throw new ApiError(10, "订单不存在");
            }
            if (order.get("paid").getAsBoolean()) {
                throw new ApiError(10, "订单已支付");
            }
            int payMethod = call.integer("payMethod", 0);
            order.addProperty("payMethod", payMethod);
            String subject = Db.str(Db.table("products").get(Db.str(order, "productId")), "name");
            if (payMethod == 1) {
                // Unlike Alipay's app order string, this one carries no app_id, method,
                // biz_content, sign_type or sign. So Alipay's SDK can't verify it.
                return "out_trade_no=" + Db.str(order, "orderNo") + "&total_amount=" + Db.str(order, "money") + "&subject=" + subject;
            }
            if (payMethod != 2) {
                throw new ApiError(10, "不支持的支付方式");
            }
            JsonObject request = new JsonObject();
            request.addProperty("appid", WX_APP_ID);
            request.addProperty("partnerid", WX_PARTNER_ID);
            // WeChat Pay issues the prepay id from its unified order call. This stub makes one up
            // locally, so WeChat never learns of the order.
            request.addProperty("prepayid", "wx" + Db.newId());
            request.addProperty("package", "Sign=WXPay");
            request.addProperty("noncestr", Db.newId());
            request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs the fields as key=value pairs sorted by key, joined with the
            // merchant key, using MD5 or HMAC-SHA256. This stub hashes the JSON text without any
            // key, so WeChat would reject the signature.
            request.addProperty("sign", sign(request));
            return request;
        });
    }

    /** The payment provider's notification that the order was paid: credits what it bought, once. */
    public static void paid(String orderNo) {
        synchronized (Db.class) {
            JsonObject order = Db.table("orders").get(orderNo);
            if (order == null || order.get("paid").getAsBoolean()) {
                return;
            }
            order.addProperty("paid", true);
            JsonObject user = Db.user(Db.str(order, "userId"));
            JsonObject product = Db.table("products").get(Db.str(order, "productId"));
            if (product.has("level")) {
                user.addProperty("userLevel", product.get("level").getAsInt());
            } else {
                int petals = Db.integer(user, "balanceFlower");
                user.addProperty("balanceFlower", petals + product.get("count").getAsInt());
            }
        }
    }

    /** A petal product of the operator: count petals for money yuan; returns its id. */
    public static String addProduct(String name, double money, int count) {
        JsonObject product = product(name, money);
        product.addProperty("count", count);
        product.addProperty("targetCode", 2);
        return Db.str(product, "id");
    }

    /** A membership plan of the operator: level 2 (VIP) or 4 (SVIP); returns its id. */
    public static String addVipProduct(int level, String name, double money, double oldMoney) {
        JsonObject product = product(name, money);
        product.addProperty("level", level);
        product.addProperty("oldMoney", oldMoney);
        product.addProperty("count", 0);
        return Db.str(product, "id");
    }

    private static JsonObject product(String name, double money) {
        JsonObject product = new JsonObject();
        product.addProperty("id", Db.newId());
        product.addProperty("name", name);
        product.addProperty("money", money);
        product.addProperty("sort", Db.table("products").size());
        Db.table("products").put(Db.str(product, "id"), product);
        return product;
    }

    /** Petal products of the target code, or plans of the level, in the operator's order. */
    private static List<JsonObject> products(int targetCode, int level) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : Db.table("products").values()) {
            if (level == 0 ? product.has("targetCode") && product.get("targetCode").getAsInt() == targetCode
                    : product.has("level") && product.get("level").getAsInt() == level) {
                products.add(product);
            }
        }
        return products;
    }

    /** The request's signature: SHA-256 over its fields in order. */
    private static String sign(JsonObject request) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(request.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
