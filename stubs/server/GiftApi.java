/*
 * Part of the API server stand-in (see ApiServer): the gift catalogue, giving gifts (paid in the
 * giver's petals and credited to the receiver's income, see WalletApi), the gifts given and the
 * wallet balance.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class GiftApi {

    /** Gifts of this category are given to follow someone (the follow-by-gift card). */
    static final String FOLLOW_CATEGORY = "f2c91840d009430b9e7795bf2aaa3d85";

    private GiftApi() {
    }

    static void install() {
        ApiServer.endpoint("api/Gift/GetGiftList", call -> {
            call.user();
            JsonArray gifts = new JsonArray();
            for (JsonObject gift : Db.table("gifts").values()) {
                if (call.str("categoryId").equals(Db.str(gift, "categoryId"))) {
                    gifts.add(gift);
                }
            }
            return gifts;
        });
        ApiServer.endpoint("api/Wallet/GetBalance", call -> {
            JsonObject user = call.user();
            JsonObject balance = new JsonObject();
            balance.addProperty("balanceFlower", Db.integer(user, "balanceFlower"));
            balance.addProperty("giftCount", Db.integer(user, "giftCount"));
            balance.addProperty("giftMoney", WalletApi.giftMoney(user));
            balance.addProperty("account", Db.str(user, "account"));
            return balance;
        });
        ApiServer.endpoint("api/Gift/Present", call -> {
            JsonObject user = call.user();
            JsonObject gift = Db.table("gifts").get(call.str("giftId"));
            JsonObject target = Db.user(call.str("targetUserId"));
            if (gift == null || target == null) {
                throw new ApiError(10, "礼物或用户不存在");
            }
            int quantity = Math.max(1, call.integer("quantity", 1));
            int cost = gift.get("flowerNum").getAsInt() * quantity;
            int balance = Db.integer(user, "balanceFlower");
            if (balance < cost) {
                throw new ApiError(10015, "花瓣余额不足，请先充值");
            }
            user.addProperty("balanceFlower", balance - cost);
            target.addProperty("giftCount", Db.integer(target, "giftCount") + quantity);
            JsonObject present = new JsonObject();
            present.addProperty("id", Db.newId());
            present.addProperty("userId", Db.str(user, "id"));
            present.addProperty("targetUserId", Db.str(target, "id"));
            present.addProperty("targetPostId", call.str("targetPostId"));
            present.addProperty("giftId", Db.str(gift, "id"));
            present.addProperty("giftName", Db.str(gift, "name"));
            present.addProperty("categoryId", Db.str(gift, "categoryId"));
            present.addProperty("flower", cost);
            present.addProperty("quantity", quantity);
            present.addProperty("msg", call.str("msg"));
            present.addProperty("createdTime", Db.now());
            Db.table("presents").put(Db.str(present, "id"), present);
            WalletApi.income(target, user, Db.str(gift, "name"), cost, quantity);
            if (FOLLOW_CATEGORY.equals(Db.str(gift, "categoryId"))) {
                Db.follow(Db.str(user, "id"), Db.str(target, "id"), true);
            }
            return null;
        });
        // The gifts the signed-in user gave, latest first, each with its receiver's name and avatar.
        ApiServer.endpoint("api/Gift/GiftFromMe", call -> {
            JsonObject user = call.user();
            List<JsonObject> given = new ArrayList<>();
            for (JsonObject present : Db.table("presents").values()) {
                JsonObject target = Db.user(Db.str(present, "targetUserId"));
                if (Db.str(user, "id").equals(Db.str(present, "userId")) && target != null) {
                    JsonObject row = present.deepCopy();
                    row.addProperty("nickName", Db.str(target, "nickName"));
                    row.addProperty("headImg", Db.str(target, "headImg"));
                    given.add(0, row);
                }
            }
            return call.page(given, 20);
        });
    }

    /** A gift of the catalogue, as the operator enters it; returns its id. */
    public static String addGift(String categoryId, String name, String summary, int flowerNum) {
        JsonObject gift = new JsonObject();
        String id = Db.newId();
        gift.addProperty("id", id);
        gift.addProperty("categoryId", categoryId);
        gift.addProperty("name", name);
        gift.addProperty("summary", summary);
        gift.addProperty("picture", "");
        gift.addProperty("flowerNum", flowerNum);
        Db.table("gifts").put(id, gift);
        return id;
    }
}
