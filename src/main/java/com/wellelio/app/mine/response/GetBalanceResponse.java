/*
 * Gson model for account balance figures.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class GetBalanceResponse extends AbsResponse {

    /**
     * This is a boxed Double, so it stays null when the key is missing, while the int fields
     * default to 0.
     */
    @SerializedName("giftMoney")
    public Double giftMoney;
    @SerializedName("balanceFlower")
    public int balanceFlower;
    @SerializedName("giftCount")
    public int giftCount;
    @SerializedName("account")
    public String account;

}
