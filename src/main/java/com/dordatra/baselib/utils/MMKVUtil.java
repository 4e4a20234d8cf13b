/*
 * Reads and writes single values in MMKV's default instance, choosing the typed MMKV call from the
 * runtime type of the default or value passed in.
 */
package com.dordatra.baselib.utils;

import com.tencent.mmkv.MMKV;

public class MMKVUtil {
    /**
     * @param defaultValue 如果是String类型，返回string；如果boolean（String），返回boolean
     */
    public static Object getValue(String key, Object defaultValue) {

        if (defaultValue instanceof String) {
            return MMKV.defaultMMKV().decodeString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return MMKV.defaultMMKV().getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return MMKV.defaultMMKV().getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Double) {
            return MMKV.defaultMMKV().decodeDouble(key, (Double) defaultValue);
        }
        // A default of any other type, such as Long, Float or null, returns null without reading
        // the store.
        return null;
    }

    /**
     * @param value 支持String、Boolean、Integer、Double类型
     */
    public static void setValue(String key, Object value) {

        if (value instanceof String) {
            MMKV.defaultMMKV().encode(key, (String) value);
        } else if (value instanceof Boolean) {
            MMKV.defaultMMKV().putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            MMKV.defaultMMKV().putInt(key, (Integer) value);
        } else if (value instanceof Double) {
            // Values of any other type, including null, are ignored and nothing is written.
            MMKV.defaultMMKV().encode(key, (double) value);
        }
    }
}
