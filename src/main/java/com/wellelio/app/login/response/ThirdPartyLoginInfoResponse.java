/*
 * Holds a head image, a nickname and an integer sex code for a third-party profile.
 * LoginOtherAction embeds this object, so these three keys appear nested under "infoJson".
 */
package com.wellelio.app.login.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class ThirdPartyLoginInfoResponse extends AbsResponse {

    @SerializedName("headImg")
    public String headImg;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("sexCode")
    public int sexCode;

    public ThirdPartyLoginInfoResponse(String headImg, String nickName, int sexCode) {
        this.headImg = headImg;
        this.nickName = nickName;
        this.sexCode = sexCode;

    }
}
