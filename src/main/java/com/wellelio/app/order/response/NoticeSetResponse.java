/*
 * Reply model for notification settings, where each boolean is one on/off switch that Gson fills
 * from the key in its annotation. A key absent from the reply leaves its field false, the Java
 * default.
 */
package com.wellelio.app.order.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class NoticeSetResponse extends AbsResponse {


    @SerializedName("releaseNews")
    public boolean releaseNews;
    @SerializedName("focusOn")
    public boolean focusOn;
    @SerializedName("comment")
    public boolean comment;
    @SerializedName("recommend")
    public boolean recommend;
    @SerializedName("privateLetter")
    public boolean privateLetter;
    @SerializedName("isNotShow")
    public boolean isNotShow;
    /**
     * The annotation string must match the server's JSON key exactly; changing its spelling would
     * leave this field false.
     */
    @SerializedName("isFrendComment")
    public boolean isFrendComment;
    @SerializedName("giveALike")
    public boolean giveALike;
    @SerializedName("reward")
    public boolean reward;
}
