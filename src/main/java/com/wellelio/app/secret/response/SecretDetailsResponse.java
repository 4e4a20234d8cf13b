/*
 * Holds the author details and content of one secret. The annex field arrives as a single string,
 * which getImgList splits on commas into a list.
 */
package com.wellelio.app.secret.response;

import android.text.TextUtils;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecretDetailsResponse extends AbsResponse {

    @SerializedName("userId")
    public String userId="";
    @SerializedName("headImg")
    public String headImg="";
    @SerializedName("nickName")
    public String nickName="";
    @SerializedName("userLevel")
    public String userLevel="";
    @SerializedName("content")
    public String content="";
    @SerializedName("annex")
    public String annex="";

    /**
     * Returns a new empty ArrayList when annex is null or empty. Otherwise it returns a fixed-size
     * list backed by the split array; for example, "a.jpg,b.jpg" gives two entries, and callers
     * cannot add or remove items from that list.
     */
    public List<String> getImgList() {
        try {
            if (!TextUtils.isEmpty(annex)) {
                return Arrays.asList(annex.split(","));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new ArrayList<>();
    }
}
