/*
 * Request for the api/Post/GetUnreadCount endpoint whose only body field is the account token,
 * read when the action is built.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetUnreadCountAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    public static GetUnreadCountAction newInstance() {
        return new GetUnreadCountAction();
    }

    public GetUnreadCountAction() {
        super("api/Post/GetUnreadCount");
        this.token = AccountManager.getToken();
    }

}
