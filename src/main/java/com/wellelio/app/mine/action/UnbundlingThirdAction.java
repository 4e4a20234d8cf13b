/*
 * Request for api/User/UnbundlingThird carrying the code of the third-party account to detach and
 * the session token; the constructor argument always replaces the zero default for the code.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class UnbundlingThirdAction extends AbsAction {

    @SerializedName("token")
    public String token = "";

    @SerializedName("thirdPartyCode")
    public int thirdPartyCode = 0;

    public UnbundlingThirdAction(int code) {
        super("api/User/UnbundlingThird");
        this.thirdPartyCode = code;
        this.token = AccountManager.getToken();
    }

    public static UnbundlingThirdAction newInstance(int code) {
        return new UnbundlingThirdAction(code);
    }
}
