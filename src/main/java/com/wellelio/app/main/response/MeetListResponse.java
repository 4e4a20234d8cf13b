/*
 * Gson fills one page of meet items here; list stays an empty ArrayList when the key is absent,
 * and isLastPage tells whether paging stops.
 */
package com.wellelio.app.main.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MeetListResponse extends AbsResponse {

    @SerializedName(value = "list")
    public List<MeetItemResponse> list = new ArrayList<>();

    @SerializedName(value = "isLastPage")
    public boolean isLastPage = false;
}
