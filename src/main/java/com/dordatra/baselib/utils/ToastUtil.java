package com.dordatra.baselib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * <b>描述:</b>Toast提示
 */
public class ToastUtil {

    private static Context mContext;

    public static void initialize(Context context) {
        // Only the application context is kept, so this static field holds no Activity.
        mContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        // Does nothing before initialize or for an empty message.
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
