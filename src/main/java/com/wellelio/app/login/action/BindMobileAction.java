/*
 * Builds a Gson-annotated request object for the "api/User/BindMobile" path. It pairs a mobile
 * number and an SMS code with the account token read once when the object is constructed.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class BindMobileAction extends AbsAction {

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("smsCode")
    public String smsCode;

    @SerializedName("token")
    public String token = "";

    public BindMobileAction(String mobile, String smsCode) {
        super("api/User/BindMobile");

        this.mobile = mobile;
        this.smsCode = smsCode;

        // The token is read after the fields are set and kept as a snapshot, so a later change in
        // AccountManager does not reach this instance.
        token = AccountManager.getToken();
    }

    public static BindMobileAction newInstance(String mobile, String smsCode) {

        return new BindMobileAction(mobile, smsCode);
    }
}
