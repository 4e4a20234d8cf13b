package com.dordatra.baselib.utils.umeng;

import android.content.Context;

import com.dordatra.baselib.abs.AbsApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * <b>描述:</b>友盟统计与推送的初始化，推送注册后可取到设备token
 */
public class UMengUtils {

    /**
     * Sets up statistics first, then registers for push.
     */
    public static void initUMeng() {
        Context context = AbsApplication.getInstance();
        UMConfigure.init(context, null, "umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        // Both register callbacks are empty, so the device token and any failure go unused here.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
    }
}
