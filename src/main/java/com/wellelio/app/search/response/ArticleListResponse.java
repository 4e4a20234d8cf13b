/*
 * Wraps one page of article entries together with the isLastPage flag. The list field starts as an
 * empty ArrayList rather than null.
 */
package com.wellelio.app.search.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArticleListResponse extends AbsResponse {

    @SerializedName("list")
    public List<ArticleItemResponse> list=new ArrayList<>();

    @SerializedName("isLastPage")
    public boolean isLastPage ;

}
