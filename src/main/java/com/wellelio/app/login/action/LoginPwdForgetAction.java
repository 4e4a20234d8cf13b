/*
 * Packs a mobile number, an SMS code and a new password for the "api/Account/PwdForget" path, with
 * no token attached.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.google.gson.annotations.SerializedName;

public class LoginPwdForgetAction extends AbsAction {

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("smsCode")
    public String smsCode;

    @SerializedName("password")
    public String password;

    /**
     * Arguments go in the order mobile, password, smsCode. All three are Strings, so swapping the
     * last two still compiles and sends each value under the wrong key.
     */
    public static LoginPwdForgetAction newInstance(String mobile, String password, String smsCode) {
        return new LoginPwdForgetAction(mobile, password, smsCode);
    }

    public LoginPwdForgetAction(String mobile, String password, String smsCode) {
        super("api/Account/PwdForget");

        this.mobile = mobile;
        this.smsCode = smsCode;
        this.password = password;

    }
}
