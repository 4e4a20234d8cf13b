/*
 * Holds one article entry filled from the JSON keys named in the annotations: title, link, id,
 * icon and introduction text.
 */
package com.wellelio.app.search.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class ArticleItemResponse extends AbsResponse {
    @SerializedName("title")
    public String title;
    //链接
    @SerializedName("link")
    public String link;
    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("introduction")
    public String introduction;

}
