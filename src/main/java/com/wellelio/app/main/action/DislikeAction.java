/*
 * Holds the request body for the "api/User/Dislike" endpoint. Gson writes the token and
 * targetUserId under their annotated names, and the token is read from AccountManager when the
 * object is built.
 */
package com.wellelio.app.main.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class DislikeAction  extends AbsAction {

    @SerializedName("token")
    public String token = "";

    @SerializedName("targetUserId")
    public String targetUserId;


    public DislikeAction(String targetUserId) {
        super("api/User/Dislike");
        this.targetUserId = targetUserId;
        this.token = AccountManager.getToken();
    }

    public static DislikeAction newInstance(String targetUserId) {
        return new DislikeAction(targetUserId);
    }

}
