/*
 * Request for api/Product/GetProduct carrying the caller's target code plus the token and user id,
 * both read from AccountManager when the action is built. RechargeFragment builds it with code 2
 * for each load.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetProductListAction extends AbsAction {

    @SerializedName("targetCode")
    public int targetCode;
    @SerializedName("token")
    public String token = AccountManager.getToken();
    @SerializedName("userId")
    public String userId;

    public static GetProductListAction newInstance(int targetCode) {
        return new GetProductListAction(targetCode);
    }

    public GetProductListAction(int targetCode) {
        super("api/Product/GetProduct");
        this.targetCode = targetCode;
        this.userId = AccountManager.getUserId();
    }

}
