/*
 * Stand-in for the NIM SDK's AuthService (the IM SDK is not served by any registry).
 * Login records the account of this process; there is no remote IM server behind it.
 */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusCode;

public class AuthService {

    public static final AuthService INSTANCE = new AuthService();

    private volatile String loginAccount;
    private volatile boolean kickedOut;

    AuthService() {
    }

    public void login(LoginInfo info) {
        kickedOut = false;
        loginAccount = info == null || TextUtils.isEmpty(info.getAccount()) ? null : info.getAccount();
    }

    public void logout() {
        loginAccount = null;
        kickedOut = false;
    }

    /**
     * The IM server signed this account in on another device: this login ends with the status
     * KICKOUT, and the online-status observers are told.
     */
    public void kickOut() {
        loginAccount = null;
        kickedOut = true;
        AuthServiceObserver.INSTANCE.notifyStatus(StatusCode.KICKOUT);
    }

    public boolean isKickedOut() {
        return kickedOut;
    }

    public String getLoginAccount() {
        return loginAccount;
    }
}
