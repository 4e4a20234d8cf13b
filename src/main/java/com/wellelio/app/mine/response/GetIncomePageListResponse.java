/*
 * Gson model for one page of income records, with a flag that marks the final page.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIncomePageListResponse extends AbsResponse {

    @SerializedName("isLastPage")
    public boolean isLastPage;
    /**
     * There is no initializer, so a missing key leaves this null.
     */
    @SerializedName("list")
    public List<GetIncomeResponse> list;

}
