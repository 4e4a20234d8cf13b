/*
 * Part of the API server stand-in (see ApiServer): the chat's sending rule. Users who follow each
 * other chat freely; otherwise only five messages may be sent to a user (table "chatSent":
 * {userId, targetUserId, createdTime}, one record a sent message).
 */
package server;

import com.google.gson.JsonObject;

public final class ChatApi {

    /** Messages one may send to a user who is not a mutual follower. */
    static final int FREE_MESSAGES = 5;

    private ChatApi() {
    }

    static void install() {
        ApiServer.endpoint("api/Chat/Authority", call -> {
            String userId = Db.str(call.user(), "id");
            String targetId = Db.str(call.target("targetUserId"), "id");
            int sent = 0;
            for (JsonObject record : Db.table("chatSent").values()) {
                sent += userId.equals(Db.str(record, "userId")) && targetId.equals(Db.str(record, "targetUserId")) ? 1 : 0;
            }
            return Db.focusState(userId, targetId) == 2 || sent < FREE_MESSAGES;
        });
        ApiServer.endpoint("api/Chat/Sent", call -> {
            JsonObject record = new JsonObject();
            record.addProperty("userId", Db.str(call.user(), "id"));
            record.addProperty("targetUserId", Db.str(call.target("targetUserId"), "id"));
            record.addProperty("createdTime", Db.now());
            Db.table("chatSent").put(Db.newId(), record);
            return null;
        });
    }
}
