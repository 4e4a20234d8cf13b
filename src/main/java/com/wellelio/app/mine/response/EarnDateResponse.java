/*
 * Gson model for earnings grouped by month; the adapter shows yearMonth as a section header, and
 * list nests more instances of this same type.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EarnDateResponse extends AbsResponse {
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @SerializedName("yearMonth")
    public String yearMonth;
    @SerializedName("balanceMoney")
    public double balanceMoney;
    @SerializedName("balanceGift")
    public double balanceGift;
    /**
     * Both lists start empty, so an absent key leaves an empty list; an explicit JSON null still
     * replaces the list with null.
     */
    @SerializedName("list")
    public ArrayList<EarnDateResponse> list=new ArrayList<>();
    @SerializedName("item")
    public ArrayList<EarnItemResponse> item=new ArrayList<>();

}
