/*
 * Packs a mobile number, a password and an SMS code for "api/Account/Register", with no token
 * attached.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.google.gson.annotations.SerializedName;

public class RegisterAction extends AbsAction {

    /**
     * Takes mobile, password and smsCode in that order, the same as LoginPwdForgetAction. Because
     * all three are Strings, the compiler does not catch a swap.
     */
    public static RegisterAction newInstance(String mobile, String password, String smsCode) {
        return new RegisterAction(mobile, password, smsCode);
    }
    @SerializedName("password")
    public String password;
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("smsCode")
    public String smsCode;

    @SerializedName("referenceId")
    public String referenceId;

    public RegisterAction(String mobile, String password, String smsCode) {
        super("api/Account/Register");

        this.mobile = mobile;
        this.smsCode = smsCode;
        this.password = password;
        // referenceId is sent as "" unless a caller sets the public field after construction.
        this.referenceId = "";
    }
}
