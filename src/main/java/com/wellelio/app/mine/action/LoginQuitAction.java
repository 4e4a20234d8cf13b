/*
 * Request for api/User/LoginQuit sending the current session token, which the constructor reads
 * from AccountManager and puts in place of the empty default.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class LoginQuitAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    public LoginQuitAction() {
        super("api/User/LoginQuit");
        this.token = AccountManager.getToken();
    }

    public static LoginQuitAction newInstance() {
        return new LoginQuitAction();
    }
}
