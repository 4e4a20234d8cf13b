/*
 * Builds the request for the api/Chat/Authority call: the target user id and the current account
 * token, which Gson serializes under the keys shown.
 */
package com.wellelio.app.nim.owuaction;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

/**
 * @from 权限判断
 * api/Chat/Authority
 * targetUserId
 */
public class AuthorityAction extends AbsAction {

    @SerializedName(value = "targetUserId")
    public String targetUserId = "";

    @SerializedName(value = "token")
    public String token = "";

    public AuthorityAction(String targetUserId) {
        super(TAG);
        this.targetUserId = targetUserId;
        // The token is read once, when the object is built, so an action created before a login
        // change keeps the token it was given.
        this.token = AccountManager.getToken();
    }

    public static AuthorityAction newInstance(String targetUserId) {
        return new AuthorityAction(targetUserId);
    }

    private static final String TAG = "api/Chat/Authority";
}
