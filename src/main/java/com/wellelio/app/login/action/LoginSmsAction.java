/*
 * Pairs an account with an SMS code for the "api/Account/Login" path. It uses the same "account"
 * key as LoginAction, with "smsCode" in place of "password", and attaches no token.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.google.gson.annotations.SerializedName;

public class LoginSmsAction extends AbsAction {

    @SerializedName("account")
    public String account;

    @SerializedName("smsCode")
    public String smsCode;

    public static LoginSmsAction newInstance(String account, String smsCode) {
        return new LoginSmsAction(account, smsCode);
    }

    public LoginSmsAction(String account, String smsCode) {
        super("api/Account/Login");

        this.account = account;
        this.smsCode = smsCode;
    }

}
