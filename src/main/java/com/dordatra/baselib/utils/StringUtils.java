package com.dordatra.baselib.utils;

/**
 * <b>描述:</b>字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
