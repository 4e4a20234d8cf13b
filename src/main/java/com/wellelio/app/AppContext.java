/*
 * Sets up process-wide services when the app process starts, and keeps a registry of live
 * activities in sync with their lifecycle. onCreate runs the base setup first, then the router,
 * MMKV storage, UMeng, the toast helper and the IM kit. It also forces the default time zone. Only
 * the created and destroyed callbacks do anything: they add and remove each activity through the
 * AppManager singleton.
 */
package com.wellelio.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.AppManager;
import com.dordatra.baselib.abs.AbsApplication;
import com.dordatra.baselib.utils.ToastUtil;
import com.dordatra.baselib.utils.umeng.UMengUtils;
import com.wellelio.app.nim.NimUIKitUtils;
import com.tencent.mmkv.MMKV;

import java.util.TimeZone;

/**
 * 自定义application
 *
 */

public class AppContext extends AbsApplication implements Application.ActivityLifecycleCallbacks {
    
    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        MMKV.initialize(this);
        UMengUtils.initUMeng();
        ToastUtil.initialize(this);
        // Registration happens in the Application's onCreate, before any activity exists, so every
        // activity's onActivityCreated reaches the AppManager registry.
        registerActivityLifecycleCallbacks(this);
        // Changes the JVM-wide default zone for the whole process, so later Calendar and
        // date-formatting code that relies on the default zone uses GMT+8 whatever the device
        // setting is.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");//创建时区对象
        TimeZone.setDefault(timeZone);
        NimUIKitUtils.onCreate();
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // AppManager is a shared singleton, so this entry stays there until onActivityDestroyed
        // below removes it.
        AppManager.getManager().addActivity(activity);
    }
    
    @Override
    public void onActivityStarted(Activity activity) {
    
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
    
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
    
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
    
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getManager().finishActivity(activity);
    }
}
