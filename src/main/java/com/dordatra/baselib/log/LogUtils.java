package com.dordatra.baselib.log;

import android.util.Log;

/**
 * <b>描述:</b>日志输出，msg可以为null
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        // valueOf turns a null msg into the text "null" before logging.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
