/*
 * Builds the request body for the basic user lookup. Apart from the endpoint path it is identical
 * to FindUserAction, carrying the current latitude, longitude, login token and target userId as
 * Gson-serialized strings.
 */
package com.wellelio.app.details.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.api.OWuApiUtils;

public class FindUserBasicAction extends AbsAction {
    
    public FindUserBasicAction(String userId) {
        super(OWuApiUtils.FIND_USER_BASE_ACTION);
        // Coordinates are read once, at construction time, and overwrite the "" field defaults,
        // because field initializers run before this constructor body.
        this.latitude = AMapLocationUtils.getUserLatitude() + "";
        this.longitude = AMapLocationUtils.getUserLongitude() + "";
        token = AccountManager.getToken();
        this.userId = userId;
    }
    
    public static FindUserBasicAction newInstance(String userId) {
        return new FindUserBasicAction(userId);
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
