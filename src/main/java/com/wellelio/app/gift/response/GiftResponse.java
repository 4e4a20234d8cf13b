/*
 * Describes one gift offered in the give-gift dialog. Its fields are filled from JSON by the
 * serialized names.
 */
package com.wellelio.app.gift.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 礼物-模型
 */
public class GiftResponse extends AbsResponse {

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "categoryId")
    public String categoryId;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "summary")
    public String summary;

    @SerializedName(value = "picture")
    public String picture;

    @SerializedName(value = "flowerNum")
    public int flowerNum;

    /**
     * GiftUtils sets this flag on click, clearing every other item first, so the dialog marks at
     * most one gift as chosen.
     */
    public boolean isSelect;
}
