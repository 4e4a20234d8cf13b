/*
 * Request for api/Wallet/GetBalance whose only body field is the session token, read from
 * AccountManager when the action is created.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetBalanceAction extends AbsAction {

    @SerializedName("token")
    public String token = AccountManager.getToken();

    public static GetBalanceAction newInstance() {
        return new GetBalanceAction();
    }

    public GetBalanceAction() {
        super("api/Wallet/GetBalance");
    }

}
