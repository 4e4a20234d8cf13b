/*
 * Reply holding the two product tiers. Both lists start empty, so a reply missing either key
 * yields an empty list rather than null.
 */
package com.wellelio.app.pay.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductVipListResponse extends AbsResponse {


    @SerializedName("vipList")
    public List<ProductVipResponse> vipList=new ArrayList<>();

    @SerializedName("sVipList")
    public List<ProductVipResponse> sVipList=new ArrayList<>();

}
