/*
 * Describes one sent-gift record read from JSON by the serialized names. It holds the head image
 * and nick name shown with it, the gift id and name, a flower count, the quantity, the target user
 * and post ids, and the creation time as a string.
 */
package com.wellelio.app.gift.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 我送出的礼物列表-模型
 */
public class GiftFromMeResponse extends AbsResponse {

    @SerializedName(value = "headImg")
    public String headImg;

    @SerializedName(value = "nickName")
    public String nickName;

    @SerializedName(value = "giftId")
    public String giftId;

    @SerializedName(value = "giftName")
    public String giftName;

    @SerializedName(value = "flower")
    public int flower;

    @SerializedName(value = "quantity")
    public int quantity;

    @SerializedName(value = "targetUserId")
    public String targetUserId;

    @SerializedName(value = "targetPostId")
    public String targetPostId;

    @SerializedName(value = "createdTime")
    public String createdTime;
}
