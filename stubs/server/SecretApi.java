/*
 * Part of the API server stand-in (see ApiServer): secrets left at a place (table "secrets":
 * {id, userId, content, annex, address, latitude, longitude, createdTime}), gathered per place
 * around a point, and read one by one at a place.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SecretApi {

    private SecretApi() {
    }

    static void install() {
        ApiServer.endpoint("api/Secret/Publish", call -> {
            JsonObject user = call.user();
            JsonObject secret = new JsonObject();
            secret.addProperty("id", Db.newId());
            secret.addProperty("userId", Db.str(user, "id"));
            secret.addProperty("content", call.required("content", "秘密内容不能为空"));
            secret.addProperty("annex", call.str("annex"));
            secret.addProperty("address", call.str("address"));
            secret.addProperty("latitude", call.number("latitude") == null ? 0 : call.number("latitude"));
            secret.addProperty("longitude", call.number("longitude") == null ? 0 : call.number("longitude"));
            secret.addProperty("createdTime", Db.now());
            Db.table("secrets").put(Db.str(secret, "id"), secret);
            return null;
        });
        // The secrets within `distance` metres, one entry a place: its first secret's id and
        // position, all its ids and how many there are.
        ApiServer.endpoint("api/Secret/GetGather", call -> {
            call.user();
            JsonObject here = new JsonObject();
            here.addProperty("latitude", call.number("latitude") == null ? 0 : call.number("latitude"));
            here.addProperty("longitude", call.number("longitude") == null ? 0 : call.number("longitude"));
            Map<String, JsonObject> places = new LinkedHashMap<>();
            for (JsonObject secret : Db.table("secrets").values()) {
                if (Db.distanceKm(here, secret) * 1000 > call.integer("distance", 2000)) {
                    continue;
                }
                JsonObject place = places.get(place(secret));
                if (place == null) {
                    place = new JsonObject();
                    for (String field : new String[]{"id", "latitude", "longitude", "address"}) {
                        place.add(field, secret.get(field));
                    }
                    place.addProperty("ids", Db.str(secret, "id"));
                    place.addProperty("count", 0);
                    places.put(place(secret), place);
                } else {
                    place.addProperty("ids", Db.str(place, "ids") + "," + Db.str(secret, "id"));
                }
                place.addProperty("count", place.get("count").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            places.values().forEach(list::add);
            return list;
        });
        // The index-th secret (from 0) of the place where secret `id` is, with its author.
        ApiServer.endpoint("api/Secret/SecretDetail", call -> {
            call.user();
            JsonObject first = Db.table("secrets").get(call.str("id"));
            if (first == null) {
                throw new ApiError(10, "秘密不存在");
            }
            List<JsonObject> atPlace = new ArrayList<>();
            for (JsonObject secret : Db.table("secrets").values()) {
                if (place(secret).equals(place(first))) {
                    atPlace.add(secret);
                }
            }
            int index = call.integer("index", 0);
            if (index < 0 || index >= atPlace.size()) {
                throw new ApiError(10, "没有更多秘密了");
            }
            JsonObject detail = atPlace.get(index).deepCopy();
            JsonObject author = Db.user(Db.str(detail, "userId"));
            for (String field : new String[]{"headImg", "nickName", "userLevel"}) {
                detail.addProperty(field, author == null ? "" : Db.str(author, field));
            }
            return detail;
        });
    }

    /** Secrets left at the same address are one place; without an address, the same point. */
    private static String place(JsonObject secret) {
        String address = Db.str(secret, "address");
        return address.isEmpty() ? Db.str(secret, "latitude") + "," + Db.str(secret, "longitude") : address;
    }
}
