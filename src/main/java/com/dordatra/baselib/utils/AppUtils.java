package com.dordatra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <b>描述:</b>应用相关工具
 */
public class AppUtils {

    /**
     * 取出包装在ContextWrapper（如TintContextWrapper）中的Activity
     */
    public static Context getContextV7(Context context) {
        // Walks down the ContextWrapper chain one base at a time until an Activity is reached.
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            // A null base or a base that is the wrapper itself ends the walk, so it cannot loop
            // forever.
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        // Without an Activity in the chain, the caller's own context is returned, not the
        // innermost base.
        return current instanceof Activity ? current : context;
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
