/*
 * One leaderboard row that Gson fills from the annotated keys: user id, nickName, headImg and
 * flower count.
 */
package com.wellelio.app.details.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class UserFlowerItemResponse extends AbsResponse {

    @SerializedName("userId")
    public String userId = "";

    @SerializedName("nickName")
    public String nickName = "";

    @SerializedName("headImg")
    public String headImg = "";

    @SerializedName("flower")
    public int flower;


}
