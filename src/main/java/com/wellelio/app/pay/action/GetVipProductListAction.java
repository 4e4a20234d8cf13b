/*
 * Request for the list of membership products. It sends a fixed device type together with the
 * token and user id, both read from AccountManager when the object is built.
 */
package com.wellelio.app.pay.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetVipProductListAction extends AbsAction {

    public static GetVipProductListAction newInstance() {
        return new GetVipProductListAction();
    }

    public GetVipProductListAction() {
        super("api/Product/GetVipProduct");
    }

    /**
     * Every request built here sends the constant 4 as deviceType.
     */
    @SerializedName("deviceType")
    public int deviceType = 4;
    @SerializedName("token")
    public String token = AccountManager.getToken();
    @SerializedName("userId")
    public String userId= AccountManager.getUserId();


}
