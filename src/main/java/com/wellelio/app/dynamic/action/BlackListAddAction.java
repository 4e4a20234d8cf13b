/*
 * Request for the api/BlackList/Add endpoint, carrying the target user id and the account token
 * under the annotated keys.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class BlackListAddAction extends AbsAction {


    /**
     * 目标用户id
     */
    @SerializedName("targetUserId")
    public String targetUserId;

    @SerializedName("token")
    public String token = "";

    public static BlackListAddAction newInstance(String targetUserId) {
        return new BlackListAddAction(targetUserId);
    }

    public BlackListAddAction(String targetUserId) {
        super("api/BlackList/Add");
        this.targetUserId = targetUserId;
        // The token is captured here, so an action built before the account changes keeps the old
        // token.
        this.token = AccountManager.getToken();
    }

}
