/*
 * Carries only the current account token for the "api/User/GetUserInfo" path; the constructor
 * replaces the "" initializer with AccountManager.getToken(), read once per instance.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetUserInfoAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    public GetUserInfoAction() {
        super("api/User/GetUserInfo");

        token = AccountManager.getToken();
    }

    public static GetUserInfoAction newInstance() {

        return new GetUserInfoAction();
    }
}
