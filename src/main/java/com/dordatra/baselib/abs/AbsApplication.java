package com.dordatra.baselib.abs;

import android.app.Application;

/**
 * <b>描述:</b>应用基类，提供全局的Application实例
 */
public class AbsApplication extends Application {

    private static AbsApplication mInstance;

    public static AbsApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null until the application's onCreate has run.
        mInstance = this;
    }
}
