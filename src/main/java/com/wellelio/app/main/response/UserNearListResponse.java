/*
 * A page of nearby users in the same item shape as the meet list; isLastPage has no initializer,
 * so it is false when the key is absent.
 */
package com.wellelio.app.main.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserNearListResponse extends AbsResponse {

    @SerializedName(value = "list")
    public List<MeetItemResponse> list = new ArrayList<>();

    @SerializedName(value = "isLastPage")
    public boolean isLastPage;
}
