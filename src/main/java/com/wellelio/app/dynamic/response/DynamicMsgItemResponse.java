/*
 * Gson-mapped message record about a post, with msgType as a plain int code and string fields that
 * default to empty rather than null.
 */
package com.wellelio.app.dynamic.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class DynamicMsgItemResponse extends AbsResponse {
    @SerializedName("postId")
    public String postId = "";
    @SerializedName("userLevelCode")
    public int userLevelCode;
    @SerializedName("userId")
    public String userId = "";
    @SerializedName("commentId")
    public String commentId = "";
    @SerializedName("headImg")
    public String headImg = "";
    @SerializedName("nickName")
    public String nickName= "";
    @SerializedName("commentContent")
    public String commentContent= "";
    @SerializedName("createdTime")
    public String createdTime = "";
    /**
     * msgType is an int whose values are not defined here, so callers decide how each code is
     * shown.
     */
    @SerializedName("msgType")
    public int msgType;
    @SerializedName("giftName")
    public String giftName = "";



}
