/*
 * Gson model for one earnings entry; the adapter reads dateStr, remark, code, money and
 * balanceMoney from it.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class EarnItemResponse extends AbsResponse {
    @SerializedName("giftCount")
    public int giftCount;
    @SerializedName("remark")
    public String remark;
    /**
     * The adapter treats -1 as a deduction and every other value as an addition when it signs
     * money.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("date")
    public String date;
    @SerializedName("dateStr")
    public String dateStr;
    @SerializedName("money")
    public double money;
    @SerializedName("balanceMoney")
    public double balanceMoney;
    @SerializedName("balanceGift")
    public double balanceGift;
    @SerializedName("lastTime")
    public String lastTime;
}
