package com.dordatra.baselib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * <b>描述:</b>Activity栈管理
 */
public class AppManager {

    /**
     * The single shared instance; getManager always returns this same object.
     */
    private static final AppManager mAppManager = new AppManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static AppManager getManager() {
        return mAppManager;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 当前Activity（栈顶）
     */
    public Activity currentActivity() {
        // The top of the stack is the activity added most recently. Returns null when the stack is
        // empty.
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // Iterates over a copy because finishActivity removes entries from the stack while the
        // loop runs.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            finishActivity(activity);
        }
    }
}
