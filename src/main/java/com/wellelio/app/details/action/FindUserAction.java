/*
 * Builds the request body for looking up a user by id. It carries the caller's current coordinates
 * and login token, and Gson serializes the fields under the keys named in their annotations.
 */
package com.wellelio.app.details.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.api.OWuApiUtils;

public class FindUserAction extends AbsAction {
    
    public FindUserAction(String userId) {
        super(OWuApiUtils.FIND_USER_ACTION);
        // Field initializers run before the constructor body, so these values replace the ""
        // defaults. Each coordinate is read once, here, and turned into a string by concatenation;
        // a location change after construction is not reflected.
        this.latitude = AMapLocationUtils.getUserLatitude() + "";
        this.longitude = AMapLocationUtils.getUserLongitude() + "";
        // The token is read when the action is built, not when the request is sent.
        token = AccountManager.getToken();
        this.userId = userId;
    }
    
    public static FindUserAction newInstance(String userId) {
        return new FindUserAction(userId);
    }
    
    @SerializedName("latitude")
    public String latitude = "";
    
    @SerializedName("longitude")
    public String longitude = "";
    
    @SerializedName("token")
    public String token = "";
    
    @SerializedName("userId")
    public String userId = "";
}
