/*
 * Stand-in for UMeng Share's UMShareAPI (UMeng Share is not served; its sign-in needs the
 * platforms' apps and servers). A platform's app counts as installed when its package is on the
 * device or a test has handed a profile for it (setProfile). Sign-in answers with that profile
 * (keys uid, name, iconurl, gender), and with cancel when there is none. Profiles are kept in the
 * app's private storage.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMShareAPI {

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        // Each call returns a new instance, unlike UMeng, which returns one shared instance.
        return new UMShareAPI();
    }

    /** Test hook: the account signed in to the platform's app on this device (null: none). */
    public static void setProfile(Context context, SHARE_MEDIA platform, Map<String, String> profile) {
        profiles(context).edit().putString(platform.name(), profile == null ? null : new JSONObject(profile).toString()).commit();
    }

    private static SharedPreferences profiles(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_share_profiles", Context.MODE_PRIVATE);
    }

    private static Map<String, String> profile(Context context, SHARE_MEDIA platform) {
        String json = profiles(context).getString(platform.name(), null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> profile = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                profile.put(key, object.getString(key));
            }
            return profile;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean installed(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return profile(context, platform) != null;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed(activity, platform);
    }

    /** Answers on the main thread, as the platform's app would when it returns. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = profile(activity, platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile == null) {
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
            } else {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** The answer comes straight from getPlatformInfo, so no activity result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
