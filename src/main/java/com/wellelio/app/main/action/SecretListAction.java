/*
 * Builds the request for "api/Secret/GetGather" with the user's coordinates as strings, the
 * account token, and a distance of 2000 unless it is changed after construction. All other values
 * are read once in the constructor.
 */
package com.wellelio.app.main.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.google.gson.annotations.SerializedName;

public class SecretListAction extends AbsAction {
    @SerializedName("distance")
    public int distance = 2000;

    @SerializedName("latitude")
    public String latitude = "";

    @SerializedName("longitude")
    public String longitude = "";

    @SerializedName("token")
    public String token = "";


    public SecretListAction() {
        super("api/Secret/GetGather");
        // Concatenating with "" turns each coordinate into a string.
        this.latitude = "" +  AMapLocationUtils.getUserLatitude();
        this.longitude = "" +  AMapLocationUtils.getUserLongitude();
        this.token = AccountManager.getToken();
    }

    public static SecretListAction newInstance() {
        return new SecretListAction();
    }

}
