package com.dordatra.baselib.utils;

import android.text.TextUtils;

/**
 * <b>描述:</b>字符串工具
 */
public class StringUtils {

    /**
     * True for null as well as for a zero-length string.
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
