/*
 * Gson model for member level text; vip and svip nest the same type, so each tier's description
 * reuses level, title and describe.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class UserLevelDescResponse extends AbsResponse {

    @SerializedName("level")
    public String level;//会员等级
    @SerializedName("title")
    public String title;//会员title
    @SerializedName("describe")
    public String describe;//会员描述
    @SerializedName("vip")
    public UserLevelDescResponse vip;//vip介绍
    @SerializedName("svip")
    public UserLevelDescResponse svip;//svip介绍

}
