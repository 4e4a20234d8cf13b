/*
 * Request body for the api/User/BindThird endpoint: it carries the third-party code, the open id
 * and the login info object along with the session token. Gson maps each field to the JSON key
 * named in its annotation.
 */
package com.wellelio.app.mine.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.login.response.ThirdPartyLoginInfoResponse;

public class BindThirdAction extends AbsAction {

    @SerializedName("thirdPartyCode")
    public int thirdPartyCode;
    @SerializedName("openId")
    public String openId;
    @SerializedName("infoJson")
    public ThirdPartyLoginInfoResponse infoJson;

    @SerializedName("token")
    public String token = "";

    public BindThirdAction(int thirdPartyCode, String openId, ThirdPartyLoginInfoResponse infoJson) {
        super("api/User/BindThird");
        // The token is read from AccountManager when the action is built, so it reflects the
        // session at that moment.
        this.token = AccountManager.getToken();
        this.thirdPartyCode = thirdPartyCode;
        this.openId = openId;
        this.infoJson = infoJson;
    }

    public static BindThirdAction newInstance(int thirdPartyCode, String openId, ThirdPartyLoginInfoResponse infoJson) {
        return new BindThirdAction(thirdPartyCode, openId, infoJson);
    }

}
