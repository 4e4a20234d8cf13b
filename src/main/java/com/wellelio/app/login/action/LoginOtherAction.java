/*
 * Builds the request for "api/Account/ThirdPartyLogin" from a numeric third-party code, an open id
 * and a profile object.
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.login.response.ThirdPartyLoginInfoResponse;

public class LoginOtherAction extends AbsAction {

    @SerializedName("thirdPartyCode")
    public int thirdPartyCode;

    @SerializedName("openId")
    public String openId;

    /**
     * Gson writes this field as a nested JSON object under "infoJson", not as a string.
     */
    @SerializedName("infoJson")
    public ThirdPartyLoginInfoResponse infoJson;

    /**
     * No constructor sets this field, so it stays "" unless a caller assigns the public field
     * before use.
     */
    @SerializedName("mobileId")
    public String mobileId = "";

    public static LoginOtherAction newInstance(int thirdPartyCode, String openId, ThirdPartyLoginInfoResponse infoJson) {
        return new LoginOtherAction(thirdPartyCode, openId, infoJson);
    }

    public LoginOtherAction(int thirdPartyCode, String openId, ThirdPartyLoginInfoResponse infoJson) {
        super("api/Account/ThirdPartyLogin");

        this.thirdPartyCode = thirdPartyCode;
        this.openId = openId;
        this.infoJson = infoJson;
    }

}
