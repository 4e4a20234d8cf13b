/*
 * Part of the API server stand-in (see ApiServer): the endpoints of the "mine" screens: visitors,
 * follow lists, the own profile, membership descriptions and the invitation poster.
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
            return call.page(new ArrayList<>(visitors.values()), 10);
        });
        // Whom the signed-in user follows / who follows the user, latest follow first.
        ApiServer.endpoint("api/User/MyFocus", call -> follows(call, "userId", "targetUserId"));
        ApiServer.endpoint("api/User/FocusMe", call -> follows(call, "targetUserId", "userId"));
        ApiServer.endpoint("api/User/UserLevelDescribe", call -> {
            call.user();
            JsonObject vip = Db.table("levels").get("vip");
            JsonObject svip = Db.table("levels").get("svip");
            if (vip == null || svip == null) {
                throw new ApiError(10, "暂无会员介绍");
            }
            JsonObject describe = new JsonObject();
            describe.add("vip", vip);
            describe.add("svip", svip);
            return describe;
        });
        ApiServer.endpoint("api/User/UpdateDetail", call -> {
            JsonObject user = call.user();
            for (String field : new String[]{"headImg", "backgroundImg", "nickName", "signature", "occupation", "tags",
                    "interest", "birthDay", "liveCountryCode", "liveAreaCode", "albumPictures"}) {
                user.addProperty(field, call.str(field));
            }
            for (String field : new String[]{"statusCode", "sexCode", "height", "weight"}) {
                user.addProperty(field, call.integer(field, 0));
            }
            int status = call.integer("statusCode", 0);
            user.addProperty("status", status >= 0 && status < STATUSES.length ? STATUSES[status] : "");
            return null;
        });
        // The invitation poster: the operator's settings, with the link carrying the inviter's id.
        ApiServer.endpoint("api/User/GetShareUrl", call -> {
            JsonObject user = call.user();
            JsonObject share = Db.table("settings").get("share");
            if (share == null) {
                throw new ApiError(10, "暂未开放邀请");
            }
            JsonObject info = share.deepCopy();
            info.addProperty("shareUrl", Db.str(share, "shareUrl") + "?referenceId=" + Db.str(user, "id"));
            return info;
        });
    }

    /** The status names by statusCode, as the profile screen offers them. */
    private static final String[] STATUSES = {"求恋爱", "交朋友", "求相亲", "求约会"};

    /** One page of the users at the far end of the signed-in user's follows (mine in field {@code me}). */
    private static JsonObject follows(Call call, String me, String other) {
        JsonObject user = call.user();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject follow : Db.table("follows").values()) {
            JsonObject target = Db.user(Db.str(follow, other));
            if (Db.str(user, "id").equals(Db.str(follow, me)) && target != null) {
                users.add(0, Db.view(target, user));
            }
        }
        return call.page(users, 10);
    }

    /** The operator's description of a membership level ("vip" or "svip"). */
    public static void setLevelDescribe(String level, String title, String describe) {
        JsonObject doc = new JsonObject();
        doc.addProperty("level", level);
        doc.addProperty("title", title);
        doc.addProperty("describe", describe);
        Db.table("levels").put(level, doc);
    }

    /** The operator's invitation poster: background image, code position "x,y" on it, texts and link. */
    public static void setShareInfo(String shareBg, String codeXY, String title, String description, String url) {
        JsonObject share = new JsonObject();
        share.addProperty("shareBg", shareBg);
        share.addProperty("shareCodeAndroid_XY", codeXY);
        share.addProperty("shareTitle", title);
        share.addProperty("shareDescription", description);
        share.addProperty("shareUrl", url);
        Db.table("settings").put("share", share);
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
