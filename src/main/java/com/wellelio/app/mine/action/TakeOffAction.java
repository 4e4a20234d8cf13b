/*
 * Request for api/User/TakeOff naming one target user id, together with the session token that the
 * constructor reads from AccountManager.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class TakeOffAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    @SerializedName("targetUserId")
    public String targetUserId;

    public TakeOffAction(String targetUserId) {
        super("api/User/TakeOff");
        this.targetUserId = targetUserId;
        this.token = AccountManager.getToken();
    }

    public static TakeOffAction newInstance(String targetUserId) {
        return new TakeOffAction(targetUserId);
    }
}
