/*
 * Gson maps one comment record from JSON onto public fields, each tied to its key by
 * @SerializedName, so the Java names can change but the key strings cannot.
 */
package com.wellelio.app.dynamic.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class DynamicCommentResponse extends AbsResponse {
    @SerializedName("userLevelCode")
    public int userLevelCode;
    @SerializedName("userID")
    public String userID;
    @SerializedName("postID")
    public String postID;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("id")
    public String id;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("giftName")
    public String giftName;
    @SerializedName("giftID")
    public String giftID;

    @SerializedName("content")
    public String content;
    /**
     * createdTime is kept as the raw string sent by the server; nothing here parses or formats it.
     */
    @SerializedName("createdTime")
    public String createdTime;
    @SerializedName("beCommentID")
    public String beCommentID;
    @SerializedName("beCommentNickName")
    public String beCommentNickName;
    @SerializedName("beCommentUserID")
    public String beCommentUserID;

}
