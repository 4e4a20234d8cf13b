/*
 * Part of the API server stand-in (see ApiServer): the endpoints of the "mine" screens.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MineApi {

    private MineApi() {
    }

    static void install() {
        // Who looked at the signed-in user's profile, latest visit first, each visitor once; table
        // "visitors" holds one {userId, visitorId, createdTime} per visit.
        ApiServer.endpoint("api/User/VisitorList", call -> {
            JsonObject me = call.user();
            String myId = Db.str(me, "id");
            List<JsonObject> visits = new ArrayList<>();
            for (JsonObject visit : Db.table("visitors").values()) {
                if (myId.equals(Db.str(visit, "userId")) && Db.user(Db.str(visit, "visitorId")) != null) {
                    visits.add(visit);
                }
            }
            visits.sort((a, b) -> Db.str(b, "createdTime").compareTo(Db.str(a, "createdTime")));
            Map<String, JsonObject> visitors = new LinkedHashMap<>();
            for (JsonObject visit : visits) {
                visitors.putIfAbsent(Db.str(visit, "visitorId"), Db.view(Db.user(Db.str(visit, "visitorId")), me));
            }
            return page(new ArrayList<>(visitors.values()), call.integer("pageIndex", 1), call.integer("pageSize", 10));
        });
    }

    /** One page {list, isLastPage} of the items; pages count from 1. */
    static JsonObject page(List<JsonObject> items, int pageIndex, int pageSize) {
        int from = Math.min(items.size(), Math.max(0, (pageIndex - 1) * pageSize));
        int to = Math.min(items.size(), from + Math.max(pageSize, 1));
        JsonObject page = new JsonObject();
        JsonArray list = new JsonArray();
        items.subList(from, to).forEach(list::add);
        page.add("list", list);
        page.addProperty("isLastPage", to >= items.size());
        return page;
    }
}
