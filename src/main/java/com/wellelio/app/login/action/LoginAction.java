/*
 * Holds an account and a password under the Gson keys "account" and "password" for the
 * "api/Account/PwdLogin" path. Unlike the token-carrying actions, it reads nothing from
 * AccountManager.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.google.gson.annotations.SerializedName;

public class LoginAction extends AbsAction {

    @SerializedName("account")
    public String account;

    @SerializedName("password")
    public String password;

    public static LoginAction newInstance(String account, String password) {
        return new LoginAction(account, password);
    }

    public LoginAction(String account, String password) {
        super("api/Account/PwdLogin");

        this.account = account;
        this.password = password;
    }

}
