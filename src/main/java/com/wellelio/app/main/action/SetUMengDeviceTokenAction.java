/*
 * Builds the request for "api/User/SetUMengDeviceToken" with the given deviceToken and the account
 * token read at construction. Gson takes the body keys from the annotations.
 */
package com.wellelio.app.main.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class SetUMengDeviceTokenAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    @SerializedName("deviceToken")
    public String deviceToken;


    public SetUMengDeviceTokenAction(String deviceToken) {
        super("api/User/SetUMengDeviceToken");
        // Stored exactly as passed, including null.
        this.deviceToken = deviceToken;
        this.token = AccountManager.getToken();
    }

    public static SetUMengDeviceTokenAction newInstance(String deviceToken) {
        return new SetUMengDeviceTokenAction(deviceToken);
    }

}
