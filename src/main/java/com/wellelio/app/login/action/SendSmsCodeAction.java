/*
 * Sends a mobile number and an integer code to "api/Account/SendSmsCode" without a token.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.google.gson.annotations.SerializedName;

public class SendSmsCodeAction extends AbsAction {

    /**
     * The account argument is stored in the mobile field and serialized under "mobile".
     */
    public static SendSmsCodeAction newInstance(String account, int code) {
        return new SendSmsCodeAction(account, code);
    }

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("code")
    public int code;

    public SendSmsCodeAction(String mobile, int code) {
        super("api/Account/SendSmsCode");

        this.mobile = mobile;
        this.code = code;
    }
}
