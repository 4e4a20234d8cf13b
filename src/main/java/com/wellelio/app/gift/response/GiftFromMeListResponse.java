/*
 * Holds one page of sent-gift records for GiftFromMeListAction, plus a flag marking whether this
 * page is the last one.
 */
package com.wellelio.app.gift.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我送出的礼物列表-返回
 */
public class GiftFromMeListResponse extends AbsResponse {

    @SerializedName(value = "list")
    public List<GiftFromMeResponse> list = new ArrayList<>();

    @SerializedName(value = "isLastPage")
    public boolean isLastPage;
}
