/*
 * Gson maps one page of a user list: list holds UserInfoResponse entries, and isLastPage flags the
 * final page of results.
 */
package com.wellelio.app.dynamic.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.login.response.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class BlackListResponse extends AbsResponse {
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @SerializedName("list")
    public List<UserInfoResponse> list = new ArrayList<>();
}
