/*
 * Builds the request body for the api/User/FindMoreUser endpoint. The account token is read when
 * the action is constructed, so each instance carries the token that was current at that moment.
 */
package com.wellelio.app.search.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class FindMoreUserListAction extends AbsAction {
    @SerializedName("token")
    public String token="";

    public FindMoreUserListAction() {
        super("api/User/FindMoreUser");
        token= AccountManager.getToken();
    }

    public static FindMoreUserListAction newInstance() {
        return new FindMoreUserListAction();
    }
}
