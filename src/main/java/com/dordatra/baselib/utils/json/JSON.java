package com.dordatra.baselib.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <b>描述:</b>基于Gson的JSON工具，null字段不输出
 */
public class JSON {

    /**
     * One shared Gson; with default settings it leaves null fields out of the output.
     */
    private static final Gson GSON = new Gson();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseArray(json, (Type) clazz);
    }

    /**
     * Builds List<elementType> at run time; a bare List.class would make Gson return maps instead
     * of elements of that class.
     */
    public static <T> List<T> parseArray(String json, Type elementType) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, elementType).getType());
    }

    public static boolean isValidObject(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonObject();
    }

    public static boolean isValidArray(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonArray();
    }

    /**
     * Null or malformed text gives null instead of an exception, so both validity checks return
     * false.
     */
    private static JsonElement parse(String json) {
        try {
            return json == null ? null : new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
