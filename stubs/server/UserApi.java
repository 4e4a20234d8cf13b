/*
 * Part of the API server stand-in (see ApiServer): users as others see them, and the relations
 * between users (follow, unfollow, dislike, profile visits).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class UserApi {

    private UserApi() {
    }

    static void install() {
        ApiServer.endpoint("api/User/GetUserInfo", call -> {
            JsonObject user = call.user();
            return Db.view(user, user);
        });
        // A profile opened by another user counts as a visit.
        ApiServer.endpoint("api/User/FindUser", call -> {
            JsonObject viewer = call.user();
            JsonObject user = call.target("userId");
            String userId = Db.str(user, "id");
            String viewerId = Db.str(viewer, "id");
            if (!userId.equals(viewerId)) {
                JsonObject visit = new JsonObject();
                visit.addProperty("userId", userId);
                visit.addProperty("visitorId", viewerId);
                visit.addProperty("createdTime", Db.now());
                Db.table("visitors").remove(userId + "<" + viewerId);
                Db.table("visitors").put(userId + "<" + viewerId, visit);
            }
            return Db.view(user, viewer);
        });
        ApiServer.endpoint("api/User/FindUserBasic", call -> basic(call.target("userId"), call.user()));
        ApiServer.endpoint("api/User/UserListBasic", call -> {
            JsonObject viewer = call.user();
            JsonArray users = new JsonArray();
            if (call.body.has("userIds")) {
                call.body.getAsJsonArray("userIds").forEach(id -> {
                    JsonObject user = Db.user(id.getAsString());
                    if (user != null) {
                        users.add(basic(user, viewer));
                    }
                });
            }
            return users;
        });
        ApiServer.endpoint("api/User/Like", call -> {
            JsonObject user = call.user();
            String targetId = Db.str(call.target("targetUserId"), "id");
            Db.follow(Db.str(user, "id"), targetId, true);
            Db.table("dislikes").remove(Db.str(user, "id") + ">" + targetId);
            return null;
        });
        ApiServer.endpoint("api/User/TakeOff", call -> {
            JsonObject user = call.user();
            Db.follow(Db.str(user, "id"), Db.str(call.target("targetUserId"), "id"), false);
            return null;
        });
        ApiServer.endpoint("api/User/SetUMengDeviceToken", call -> {
            call.user().addProperty("deviceToken", call.required("deviceToken", "设备号不能为空"));
            return null;
        });
        ApiServer.endpoint("api/User/Dislike", call -> {
            JsonObject user = call.user();
            String targetId = Db.str(call.target("targetUserId"), "id");
            JsonObject dislike = new JsonObject();
            dislike.addProperty("userId", Db.str(user, "id"));
            dislike.addProperty("targetUserId", targetId);
            dislike.addProperty("createdTime", Db.now());
            Db.table("dislikes").put(Db.str(user, "id") + ">" + targetId, dislike);
            return null;
        });
    }

    /** The fields a chat needs: id, name, avatar and the follow state. */
    private static JsonObject basic(JsonObject user, JsonObject viewer) {
        JsonObject basic = new JsonObject();
        basic.addProperty("id", Db.str(user, "id"));
        basic.addProperty("userId", Db.str(user, "id"));
        basic.addProperty("nickName", Db.str(user, "nickName"));
        basic.addProperty("headImg", Db.str(user, "headImg"));
        basic.addProperty("focusState", Db.focusState(Db.str(viewer, "id"), Db.str(user, "id")));
        return basic;
    }
}
