/*
 * Stand-in for UMeng push's PushAgent (the push SDK needs its maker's servers and its AAR
 * carries Android native libraries). Registering gives this install a device token, made once
 * and kept in the app's private storage, as the push service would.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        // Each call makes a new agent, unlike UMeng's single shared one.
        return new PushAgent(context);
    }

    public void register(IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", token).commit();
        }
        String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public String getRegistrationId() {
        return preferences.getString("device_token", "");
    }
}
