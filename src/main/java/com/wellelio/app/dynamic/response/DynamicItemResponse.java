/*
 * Gson-mapped post record carrying author, counters, share fields and an annex string that
 * getImgList turns into a list of image URLs.
 */
package com.wellelio.app.dynamic.response;

import android.text.TextUtils;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicItemResponse extends AbsResponse {
    @SerializedName("createdTime")
    public String createdTime;
    @SerializedName("userLevelCode")
    public int userLevelCode;
    /**
     * The empty-string default makes getImgList return an empty list when no annex value is set.
     */
    @SerializedName("annex")
    public String annex = "";
    @SerializedName("commentCount")
    public int commentCount;
    @SerializedName("content")
    public String content;
    @SerializedName("giftCount")
    public int giftCount;
    @SerializedName("headImg")
    public String headImg = "";
    @SerializedName("id")
    public String id = "";
    @SerializedName("isPraise")
    public boolean isPraise;
    @SerializedName("nickName")
    public String nickName = "";
    @SerializedName("praiseCount")
    public int praiseCount;
    @SerializedName("timeSpan")
    public String timeSpan;
    @SerializedName("userId")
    public String userId = "";


    @SerializedName("shareTitle")
    public String shareTitle;
    @SerializedName("shareDescription")
    public String shareDescription;
    @SerializedName("shareAbbrPic")
    public String shareAbbrPic;
    @SerializedName("shareUrl")
    public String shareUrl;

    /**
     * Splits annex on commas, so "a.jpg,b.jpg" gives [a.jpg, b.jpg], and split drops trailing
     * empty pieces. Arrays.asList returns a fixed-size list, so add or remove on it throws; the
     * fallback for null or empty annex is a new mutable ArrayList.
     */
    public List<String> getImgList(){
        try {
            if (!TextUtils.isEmpty(annex)) {
                return Arrays.asList(annex.split(","));
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return new ArrayList<>();

    }
}
