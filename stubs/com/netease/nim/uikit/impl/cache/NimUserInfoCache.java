/*
 * Stand-in for the NIM UIKit's NimUserInfoCache (the UIKit is not served by any registry).
 * The stand-in IM service keeps no user profiles of its own, so a remote fetch has nothing to
 * answer and reports failure to a given callback.
 */
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class NimUserInfoCache {

    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        if (callback != null) {
            callback.onFailed(404);
        }
    }
}
