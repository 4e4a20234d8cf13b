/*
 * Extends the post item with its comments, which Gson parses from the commentList key into
 * DynamicCommentResponse entries.
 */
package com.wellelio.app.dynamic.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailResponse extends DynamicItemResponse {

    @SerializedName("commentList")
    public List<DynamicCommentResponse> commentList = new ArrayList<>();

}
