/*
 * Gson model for a single income record.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class GetIncomeResponse extends AbsResponse {

    @SerializedName("giftCount")
    public int giftCount; //礼物数目
    /**
     * This is boxed, so an absent money key yields null rather than 0.
     */
    @SerializedName("money")
    public Double money;//钱数
    @SerializedName("remark")
    public String remark; //备注
    @SerializedName("createdTime")
    public String createdTime; //创建时间


}
