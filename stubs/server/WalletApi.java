/*
 * Part of the API server stand-in (see ApiServer): the gift income wallet. Gifts received are
 * credited as money ("giftMoney" on the user) at the rate the petals are sold for; each change is
 * kept in table "giftChanges" {userId, code (1 income, -1 withdrawal), remark, money, giftCount,
 * balanceMoney, createdTime}. Withdrawals go to the user's Alipay account, which needs real name.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class WalletApi {

    private WalletApi() {
    }

    static void install() {
        ApiServer.endpoint("api/Wallet/GetIncomePageList", call -> {
            List<JsonObject> incomes = new ArrayList<>();
            for (JsonObject change : changes(call.user())) {
                if (change.get("code").getAsInt() == 1) {
                    incomes.add(change);
                }
            }
            return call.page(incomes, 10);
        });
        // One page of the changes, grouped by month: {list: [{yearMonth, item: [...]}], isLastPage}.
        ApiServer.endpoint("api/Wallet/GetGiftChangeDetailPageList", call -> {
            JsonObject page = call.page(changes(call.user()), 10);
            JsonArray months = new JsonArray();
            JsonObject month = null;
            for (int i = 0; i < page.getAsJsonArray("list").size(); i++) {
                JsonObject change = page.getAsJsonArray("list").get(i).getAsJsonObject().deepCopy();
                String time = Db.str(change, "createdTime");
                if (month == null || !time.startsWith(Db.str(month, "yearMonth"))) {
                    month = new JsonObject();
                    month.addProperty("yearMonth", time.substring(0, 7));
                    month.add("item", new JsonArray());
                    months.add(month);
                }
                change.addProperty("dateStr", time.substring(8, 10));
                month.getAsJsonArray("item").add(change);
            }
            page.add("list", months);
            return page;
        });
        ApiServer.endpoint("api/Wallet/TackMoney", call -> {
            JsonObject user = call.user();
            String account = Db.str(user, "account");
            if (account.isEmpty()) {
                throw new ApiError(10, "请先添加提现账户");
            }
            Double money = call.number("money");
            if (money == null || money <= 0) {
                throw new ApiError(10, "请输入提现金额");
            }
            if (money > giftMoney(user)) {
                throw new ApiError(10, "提现金额超过可提余额");
            }
            change(user, -1, "提现到支付宝 " + account, money, 0);
            return null;
        });
        ApiServer.endpoint("api/Wallet/ManageWithdrawalAccount", call -> {
            JsonObject user = call.user();
            if (!user.has("isRealName") || !user.get("isRealName").getAsBoolean()) {
                throw new ApiError(10, "请先实名认证");
            }
            user.addProperty("account", call.required("account", "请输入支付宝账户"));
            user.addProperty("payMethodCode", call.integer("payMethodCode", 1));
            return null;
        });
    }

    /** Credits a gift to its receiver: the petals it cost at the rate they are sold for. */
    static void income(JsonObject receiver, JsonObject giver, String giftName, int flowers, int quantity) {
        double rate = 0;
        for (JsonObject product : Db.table("products").values()) {
            if (product.has("targetCode") && product.get("count").getAsInt() > 0) {
                double price = product.get("money").getAsDouble() / product.get("count").getAsInt();
                rate = rate == 0 ? price : Math.min(rate, price);
            }
        }
        change(receiver, 1, "收到" + Db.str(giver, "nickName") + "赠送的" + giftName, flowers * rate, quantity);
    }

    static double giftMoney(JsonObject user) {
        return user.has("giftMoney") ? user.get("giftMoney").getAsDouble() : 0;
    }

    private static void change(JsonObject user, int code, String remark, double money, int giftCount) {
        money = Math.round(money * 100) / 100.0;
        double balance = Math.round((giftMoney(user) + code * money) * 100) / 100.0;
        user.addProperty("giftMoney", balance);
        JsonObject change = new JsonObject();
        change.addProperty("id", Db.newId());
        change.addProperty("userId", Db.str(user, "id"));
        change.addProperty("code", code);
        change.addProperty("remark", remark);
        change.addProperty("money", money);
        change.addProperty("giftCount", giftCount);
        change.addProperty("balanceMoney", balance);
        change.addProperty("createdTime", Db.now());
        Db.table("giftChanges").put(Db.str(change, "id"), change);
    }

    /** The user's wallet changes, latest first. */
    private static List<JsonObject> changes(JsonObject user) {
        List<JsonObject> changes = new ArrayList<>();
        for (JsonObject change : Db.table("giftChanges").values()) {
            if (Db.str(user, "id").equals(Db.str(change, "userId"))) {
                changes.add(0, change);
            }
        }
        return changes;
    }
}
