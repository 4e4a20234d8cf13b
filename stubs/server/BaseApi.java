/*
 * Part of the API server stand-in (see ApiServer): the endpoints the base library calls.
 */
package server;

import com.google.gson.JsonObject;

public final class BaseApi {

    private BaseApi() {
    }

    static void install() {
        // The newest published release for the platform asked about; {} while none is published.
        ApiServer.endpoint("api/Version/GetNewVersion", call -> {
            JsonObject newest = new JsonObject();
            int newestCode = 0;
            for (JsonObject version : Db.table("versions").values()) {
                int code = version.get("versionCode").getAsInt();
                if (call.str("from").equals(Db.str(version, "from")) && code > newestCode) {
                    newest = version;
                    newestCode = code;
                }
            }
            return newest;
        });
    }

    /** A release as the publisher enters it. */
    public static void publishVersion(String from, int versionCode, String versions, String link, String changes, int upLevel) {
        JsonObject version = new JsonObject();
        version.addProperty("from", from);
        version.addProperty("versionCode", versionCode);
        version.addProperty("versions", versions);
        version.addProperty("link", link);
        version.addProperty("extend", changes);
        version.addProperty("upLevel", upLevel);
        Db.table("versions").put(Db.newId(), version);
    }
}
