/*
 * Gson model for a linked third-party account; the defaults 0 and empty string remain when the
 * keys are absent.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class ThirdPartyResponse extends AbsResponse {

    @SerializedName("partyCode")
    public int partyCode=0;
    @SerializedName("thirdNick")
    public String thirdNick="";

}
