/*
 * Stand-in for the NIM SDK's AuthService (the IM SDK is not served by any registry).
 * Login records the account of this process; there is no remote IM server behind it.
 */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

public class AuthService {

    public static final AuthService INSTANCE = new AuthService();

    private volatile String loginAccount;

    AuthService() {
    }

    public void login(LoginInfo info) {
        loginAccount = info == null || TextUtils.isEmpty(info.getAccount()) ? null : info.getAccount();
    }

    public void logout() {
        loginAccount = null;
    }

    public String getLoginAccount() {
        return loginAccount;
    }
}
