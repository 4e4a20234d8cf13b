/*
 * Request for api/User/GetShareUrl whose body holds just the session token, taken from
 * AccountManager as the action is constructed.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetShareUrlAction extends AbsAction {

    @SerializedName("token")
    public String token = AccountManager.getToken();

    public static GetShareUrlAction newInstance() {
        return new GetShareUrlAction();
    }

    public GetShareUrlAction() {
        super("api/User/GetShareUrl");
    }

}
