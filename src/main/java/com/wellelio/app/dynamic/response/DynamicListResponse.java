/*
 * Gson maps one page of posts: list holds DynamicItemResponse entries, and isLastPage flags the
 * final page.
 */
package com.wellelio.app.dynamic.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DynamicListResponse extends AbsResponse {
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @SerializedName("list")
    public List<DynamicItemResponse> list = new ArrayList<>();
}
