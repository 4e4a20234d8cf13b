/*
 * Has the same shape as the dislike request but targets "api/User/Like". The token is captured at
 * construction, so an instance built before a token change keeps the old value.
 */
package com.wellelio.app.main.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class LikeAction  extends AbsAction {

    @SerializedName("token")
    public String token = "";

    @SerializedName("targetUserId")
    public String targetUserId;


    public LikeAction(String targetUserId) {
        super("api/User/Like");
        this.targetUserId = targetUserId;
        this.token = AccountManager.getToken();
    }

    public static LikeAction newInstance(String targetUserId) {
        return new LikeAction(targetUserId);
    }

}
