/*
 * Part of the API server stand-in (see ApiServer): its in-memory data. Each table maps an id to
 * a JSON document whose field names are the ones the app reads; users, their sessions and the
 * follow relation are shared by all parts, so they live here.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class Db {

    /** How long a session lasts after sign-in. */
    public static final long SESSION_MILLIS = TimeUnit.DAYS.toMillis(30);

    private static final Map<String, Map<String, JsonObject>> TABLES = new HashMap<>();

    private Db() {
    }

    /** A table by name, created empty on first use; iteration follows insertion order. */
    public static synchronized Map<String, JsonObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Forgets all data. */
    public static synchronized void reset() {
        TABLES.clear();
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static JsonObject user(String id) {
        return id == null ? null : table("users").get(id);
    }

    public static JsonObject userByMobile(String mobile) {
        for (JsonObject user : table("users").values()) {
            if (mobile.equals(str(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** A new user with a mobile number and password and nothing else filled in. */
    public static JsonObject newUser(String mobile, String password) {
        JsonObject user = new JsonObject();
        String id = newId();
        user.addProperty("id", id);
        user.addProperty("userId", id);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("nickName", "");
        user.addProperty("headImg", "");
        user.addProperty("userLevel", 1);
        user.addProperty("sexCode", 0);
        user.addProperty("isRealName", false);
        user.addProperty("isImproveInformation", false);
        user.addProperty("createdTime", now());
        table("users").put(id, user);
        return user;
    }

    /** Opens a session for the user and returns its token. */
    public static String signIn(JsonObject user) {
        String token = newId();
        JsonObject session = new JsonObject();
        session.addProperty("userId", str(user, "id"));
        session.addProperty("expires", System.currentTimeMillis() + SESSION_MILLIS);
        table("sessions").put(token, session);
        user.addProperty("token", token);
        user.addProperty("yunXinToken", newId());
        return token;
    }

    /** The user of a live session, or null when the token is unknown or expired. */
    public static JsonObject userByToken(String token) {
        JsonObject session = table("sessions").get(token);
        if (session == null || session.get("expires").getAsLong() < System.currentTimeMillis()) {
            return null;
        }
        return user(str(session, "userId"));
    }

    public static boolean follows(String userId, String targetUserId) {
        return table("follows").containsKey(userId + ">" + targetUserId);
    }

    /** 0: the viewer does not follow the user; 1: follows; 2: they follow each other. */
    public static int focusState(String viewerId, String userId) {
        if (!follows(viewerId, userId)) {
            return 0;
        }
        return follows(userId, viewerId) ? 2 : 1;
    }

    public static void follow(String userId, String targetUserId, boolean on) {
        String key = userId + ">" + targetUserId;
        if (on) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", userId);
            follow.addProperty("targetUserId", targetUserId);
            follow.addProperty("createdTime", now());
            table("follows").put(key, follow);
        } else {
            table("follows").remove(key);
        }
    }

    /**
     * A user as another user sees it: the stored document without the password, with the follow
     * state between them, the counts and the age from the birthday.
     */
    public static JsonObject view(JsonObject user, JsonObject viewer) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        String id = str(user, "id");
        view.addProperty("myFocusCount", count("follows", "userId", id));
        view.addProperty("focusMeCount", count("follows", "targetUserId", id));
        view.addProperty("postCount", count("posts", "userId", id));
        view.addProperty("userLevelCode", integer(user, "userLevel"));
        view.addProperty("age", age(str(user, "birthDay")));
        if (viewer != null) {
            String viewerId = str(viewer, "id");
            if (viewer.has("latitude") && user.has("latitude")) {
                view.addProperty("distance", distanceKm(viewer, user));
            }
            view.addProperty("focusState", focusState(viewerId, id));
            view.addProperty("focusMe", follows(id, viewerId) ? 1 : 0);
            if (!viewerId.equals(id)) {
                view.remove("token");
                view.remove("yunXinToken");
            }
        }
        return view;
    }

    /** Great-circle distance between two users' last locations, in km. */
    public static double distanceKm(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(h));
    }

    static int age(String birthDay) {
        if (birthDay == null || birthDay.length() < 4) {
            return 0;
        }
        try {
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthDay.substring(0, 4));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String str(JsonObject doc, String name) {
        JsonElement e = doc.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A whole-number field of a document; 0 when absent. */
    static int integer(JsonObject doc, String name) {
        return doc.has(name) ? doc.get(name).getAsInt() : 0;
    }

    /** How many documents of the table have the value in the field. */
    static int count(String table, String field, String value) {
        int n = 0;
        for (JsonObject doc : table(table).values()) {
            n += value.equals(str(doc, field)) ? 1 : 0;
        }
        return n;
    }
}
