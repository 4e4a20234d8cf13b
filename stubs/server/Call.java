/*
 * Part of the API server stand-in (see ApiServer): one request, its JSON body and headers, and
 * the user its authToken belongs to.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class Call {

    public final JsonObject body;
    private final Headers headers;

    Call(JsonObject body, Headers headers) {
        this.body = body;
        this.headers = headers;
    }

    public String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value;
    }

    private double headerNumber(String name) {
        try {
            return Double.parseDouble(header(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A string field of the body; "" when absent or null. */
    public String str(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A string field that must not be empty; else the request is refused with msg. */
    public String required(String name, String msg) {
        String value = str(name);
        if (value.trim().isEmpty()) {
            throw new ApiError(10, msg);
        }
        return value;
    }

    public Integer integer(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsInt();
    }

    public int integer(String name, int defaultValue) {
        Integer value = integer(name);
        return value == null ? defaultValue : value;
    }

    public Double number(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsDouble();
    }

    /** One page of the items, as the request's pageIndex (from 1) and pageSize ask. */
    public JsonObject page(List<JsonObject> items, int defaultPageSize) {
        return MineApi.page(items, integer("pageIndex", 1), integer("pageSize", defaultPageSize));
    }

    /** The user the field names; else the request is refused. */
    public JsonObject target(String field) {
        JsonObject user = Db.user(str(field));
        if (user == null) {
            throw new ApiError(10, "用户不存在");
        }
        return user;
    }

    /** The session token: the authToken header, else the body's token. */
    public String token() {
        String token = header("authToken");
        return token.isEmpty() ? str("token") : token;
    }

    /**
     * The signed-in user: the token must name a live session; 104 when there is none, 108 when
     * it is unknown or expired.
     */
    public JsonObject user() {
        String token = token();
        if (token.isEmpty()) {
            throw new ApiError(104, "请先登录");
        }
        JsonObject user = Db.userByToken(token);
        if (user == null) {
            throw new ApiError(108, "登录已失效，请重新登录");
        }
        user.addProperty("activeTime", Db.now());
        // every call carries the device's location: it is where the user is now
        double latitude = headerNumber("latitude");
        double longitude = headerNumber("longitude");
        if (latitude != 0 || longitude != 0) {
            user.addProperty("latitude", latitude);
            user.addProperty("longitude", longitude);
            try {
                user.addProperty("city", URLDecoder.decode(header("cityName"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return user;
    }
}
