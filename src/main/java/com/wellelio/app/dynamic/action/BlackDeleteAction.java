/*
 * Request for the api/BlackList/Remove endpoint, carrying the target user id and the account token
 * under the annotated keys.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class BlackDeleteAction extends AbsAction {


    /**
     * 目标用户id
     */
    @SerializedName("targetUserId")
    public String targetUserId;

    @SerializedName("token")
    public String token = "";

    public static BlackDeleteAction newInstance(String targetUserId) {
        return new BlackDeleteAction(targetUserId);
    }

    public BlackDeleteAction(String targetUserId) {
        super("api/BlackList/Remove");
        this.targetUserId = targetUserId;
        // The token is read once here, so an action built before the account changes still sends
        // the old token.
        this.token = AccountManager.getToken();
    }

}
