/*
 * Stand-in for the NetEase NIM SDK's NIMClient (the IM SDK is not served by any registry).
 * A small in-process IM service: it keeps the options it was started with, the logged-in
 * account and the messages of this process, and hands out the services the app calls.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

public final class NIMClient {

    private static Context context;
    private static SDKOptions options;
    private static boolean notificationEnabled = true;

    private NIMClient() {
    }

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context.getApplicationContext();
        NIMClient.options = options == null ? new SDKOptions() : options;
        AuthService.INSTANCE.logout();
        AuthServiceObserver.INSTANCE.reset();
        MsgService.INSTANCE.reset();
        if (loginInfo != null) {
            AuthService.INSTANCE.login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AuthService.INSTANCE;
        }
        if (clazz == AuthServiceObserver.class) {
            return (T) AuthServiceObserver.INSTANCE;
        }
        if (clazz == MsgService.class) {
            return (T) MsgService.INSTANCE;
        }
        throw new IllegalArgumentException("no such service: " + clazz);
    }

    public static StatusCode getStatus() {
        if (AuthService.INSTANCE.isKickedOut()) {
            return StatusCode.KICKOUT;
        }
        return AuthService.INSTANCE.getLoginAccount() == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static Context getContext() {
        return context;
    }
}
