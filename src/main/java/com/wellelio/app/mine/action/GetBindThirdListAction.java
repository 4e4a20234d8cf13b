/*
 * Request for api/User/GetBindThirdList carrying only the session token, which the constructor
 * fetches from AccountManager and stores in place of the empty default.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class GetBindThirdListAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    public GetBindThirdListAction() {
        super("api/User/GetBindThirdList");
        this.token = AccountManager.getToken();
    }

    public static GetBindThirdListAction newInstance() {
        return new GetBindThirdListAction();
    }

}
