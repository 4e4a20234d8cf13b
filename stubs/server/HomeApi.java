/*
 * Part of the API server stand-in (see ApiServer): the home screens. Matching cards, nearby
 * users, the search by nickname with its "find more" cards, and the hot-spot articles (table
 * "hotSpots" {id, title, link, icon, introduction, createdTime}).
 * A user is online while active (any signed-in call, "activeTime") in the last ONLINE_MINUTES;
 * VIP means userLevel above 1; the constellation comes from the birthday; the avatar filter
 * (authLevelCode 2) keeps users with a verified real name.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class HomeApi {

    static final int ONLINE_MINUTES = 10;

    private HomeApi() {
    }

    static void install() {
        // Cards to swipe: the nearest users matching the filters whom the caller has neither
        // followed (liked) nor disliked yet, 20 at a time.
        ApiServer.endpoint("api/User/Matching", call -> {
            JsonObject me = call.user();
            String myId = Db.str(me, "id");
            JsonArray cards = new JsonArray();
            nearest(call, me).stream()
                    .filter(user -> !Db.follows(myId, Db.str(user, "id"))
                            && !Db.table("dislikes").containsKey(myId + ">" + Db.str(user, "id")))
                    .limit(20).forEach(user -> cards.add(card(user, me)));
            return cards;
        });
        ApiServer.endpoint("api/User/GetNearbyPageList", call -> {
            JsonObject me = call.user();
            return page(nearest(call, me), me, call);
        });
        ApiServer.endpoint("api/User/GetSearchPageList", call -> {
            JsonObject me = call.user();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject user : matching(call, me)) {
                if (Db.str(user, "nickName").contains(call.str("key"))) {
                    found.add(user);
                }
            }
            found.sort(nearestFirst(me));
            return page(found, me, call);
        });
        // Users the caller does not follow yet, nearest first.
        ApiServer.endpoint("api/User/FindMoreUser", call -> {
            JsonObject me = call.user();
            JsonArray users = new JsonArray();
            Db.table("users").values().stream()
                    .filter(user -> user != me && !Db.follows(Db.str(me, "id"), Db.str(user, "id")))
                    .sorted(nearestFirst(me))
                    .limit(10).forEach(user -> users.add(Db.view(user, me)));
            return users;
        });
        ApiServer.endpoint("api/HotSpot/GetHotSpotPage", call -> {
            call.user();
            List<JsonObject> articles = new ArrayList<>(Db.table("hotSpots").values());
            articles.sort((a, b) -> Db.str(b, "createdTime").compareTo(Db.str(a, "createdTime")));
            return call.page(articles, 20);
        });
    }

    /** Other users with a location that match the filters, nearest first. */
    private static List<JsonObject> nearest(Call call, JsonObject me) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : matching(call, me)) {
            if (user.has("latitude") && me.has("latitude")) {
                users.add(user);
            }
        }
        users.sort(nearestFirst(me));
        return users;
    }

    /** Users nearest to me first; those without a location last. */
    private static Comparator<JsonObject> nearestFirst(JsonObject me) {
        return Comparator.comparingDouble(user -> user.has("latitude") && me.has("latitude")
                ? Db.distanceKm(me, user) : Double.MAX_VALUE);
    }

    /** Other users that match the request's filters (absent filters match all). */
    private static List<JsonObject> matching(Call call, JsonObject me) {
        int sexCode = call.integer("sexCode", -1);
        Integer ageMin = call.integer("ageMin");
        Integer ageMax = call.integer("ageMax");
        Integer statusCode = call.integer("statusCodes");
        Integer constellation = call.integer("constellationCode");
        Integer authLevel = call.integer("authLevelCode");
        String area = call.str("areaName");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : Db.table("users").values()) {
            int age = Db.age(Db.str(user, "birthDay"));
            if (user == me
                    || sexCode != -1 && sexCode != user.get("sexCode").getAsInt()
                    || ageMin != null && age < ageMin || ageMax != null && age > ageMax
                    || statusCode != null && !String.valueOf(statusCode).equals(Db.str(user, "statusCode"))
                    || call.integer("isOnline", 0) == 1 && !online(user)
                    || call.integer("isVip", 0) == 1 && user.get("userLevel").getAsInt() <= 1
                    || constellation != null && constellation != constellation(Db.str(user, "birthDay"))
                    || authLevel != null && authLevel == 2 && !user.get("isRealName").getAsBoolean()
                    || !area.isEmpty() && !area.equals(Db.str(user, "city"))) {
                continue;
            }
            users.add(user);
        }
        return users;
    }

    private static JsonObject page(List<JsonObject> users, JsonObject me, Call call) {
        List<JsonObject> cards = new ArrayList<>();
        users.forEach(user -> cards.add(card(user, me)));
        return call.page(cards, 20);
    }

    /** A user as a card shows it: the view plus isAuth and the hours since last active. */
    private static JsonObject card(JsonObject user, JsonObject me) {
        JsonObject card = Db.view(user, me);
        card.addProperty("isAuth", user.get("isRealName").getAsBoolean());
        long active = activeMillis(user);
        card.addProperty("offlineHours", active < 0 ? "" : String.valueOf((System.currentTimeMillis() - active) / 3_600_000));
        return card;
    }

    static boolean online(JsonObject user) {
        long active = activeMillis(user);
        return active >= 0 && System.currentTimeMillis() - active <= ONLINE_MINUTES * 60_000L;
    }

    private static long activeMillis(JsonObject user) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(Db.str(user, "activeTime")).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The sign of a birthday "yyyy-MM-dd" as the filter numbers them: 1 水瓶 .. 12 摩羯, 13 unknown. */
    static int constellation(String birthDay) {
        // the day of each month (January first) on which a sign begins
        int[] firstDay = {20, 19, 21, 20, 21, 21, 23, 23, 23, 24, 23, 22};
        try {
            int month = Integer.parseInt(birthDay.substring(5, 7));
            int sign = Integer.parseInt(birthDay.substring(8, 10)) >= firstDay[month - 1] ? month : month - 1;
            return sign == 0 ? 12 : sign;
        } catch (RuntimeException e) {
            return 13;
        }
    }
}
