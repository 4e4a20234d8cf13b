/*
 * Gson model for a purchasable product, with a local selection flag.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class ProductResponse extends AbsResponse {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("money")
    public Double money;//钱数
    @SerializedName("count")
    public int count;//花的数量
    @SerializedName("sort")
    public int sort;
    /**
     * This has no annotation, but Gson still fills it from a key named isSelect; otherwise it
     * stays false.
     */
    public boolean isSelect;

}
