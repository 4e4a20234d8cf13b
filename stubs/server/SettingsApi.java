/*
 * Part of the API server stand-in (see ApiServer): a user's notice and privacy settings, sign-out
 * and the uploaded phone contacts.
 */
package server;

import com.google.gson.JsonObject;

final class SettingsApi {

    /** NoticeSet's type codes and the settings they toggle; notices start on, privacy off. */
    private static final String[] TYPES = {null, "privateLetter", "reward", "comment", "focusOn", null,
            "giveALike", "releaseNews", "recommend", "isFrendComment", "isNotShow"};

    private SettingsApi() {
    }

    static void install() {
        ApiServer.endpoint("api/User/GetNoticeSet", call -> settings(call.user()));
        ApiServer.endpoint("api/User/NoticeSet", call -> {
            JsonObject settings = settings(call.user());
            int type = call.integer("type", 0);
            if (type <= 0 || type >= TYPES.length || TYPES[type] == null) {
                throw new ApiError(10, "无效的设置类型");
            }
            settings.addProperty(TYPES[type], !settings.get(TYPES[type]).getAsBoolean());
            return null;
        });
        ApiServer.endpoint("api/User/LoginQuit", call -> {
            call.user();
            Db.table("sessions").remove(call.token());
            return null;
        });
        ApiServer.endpoint("api/User/UpdatePhoneContacts", call -> {
            JsonObject contacts = new JsonObject();
            contacts.add("contacts", call.body.getAsJsonArray("contacts"));
            contacts.addProperty("updatedTime", Db.now());
            Db.table("contacts").put(Db.str(call.user(), "id"), contacts);
            return null;
        });
    }

    private static JsonObject settings(JsonObject user) {
        JsonObject settings = Db.table("noticeSettings").get(Db.str(user, "id"));
        if (settings == null) {
            settings = new JsonObject();
            for (int type = 1; type < TYPES.length; type++) {
                if (TYPES[type] != null) {
                    settings.addProperty(TYPES[type], type <= 8);
                }
            }
            Db.table("noticeSettings").put(Db.str(user, "id"), settings);
        }
        return settings;
    }
}
