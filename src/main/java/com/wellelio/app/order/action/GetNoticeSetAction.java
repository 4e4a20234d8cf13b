/*
 * Request for the current user's notification settings. It carries only the session token, which
 * is read from AccountManager when the object is built.
 */
package com.wellelio.app.order.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetNoticeSetAction extends AbsAction {
    public static GetNoticeSetAction newInstance() {
        return new GetNoticeSetAction();
    }


    @SerializedName("token")
    public String token = AccountManager.getToken();


    public GetNoticeSetAction() {
        super("api/User/GetNoticeSet");
    }

}
