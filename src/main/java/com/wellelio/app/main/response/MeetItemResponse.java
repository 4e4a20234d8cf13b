/*
 * Gson maps one user card's JSON keys onto these public fields, and the string fields start empty
 * so an absent key reads as "" rather than null.
 */
package com.wellelio.app.main.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MeetItemResponse extends AbsResponse {

    @SerializedName(value = "id")
    public String id = "";

    @SerializedName(value = "nickName")
    public String nickName = "";


    @SerializedName(value = "headImg")
    public String headImg = "";


    @SerializedName(value = "showPic")
    public String showPic = "";

    /**
     * 个性签名
     */
    @SerializedName(value = "signature")
    public String signature = "";

    /**
     * 年龄
     */
    @SerializedName(value = "age")
    public int age;

    /**
     * 身高
     */
    @SerializedName(value = "height")
    public String height = "";

    /**
     * 体重
     */
    @SerializedName(value = "weight")
    public String weight = "";

    /**
     * 距离
     */
    @SerializedName(value = "distance")
    public double distance;

    /**
     * 是否认证
     */
    @SerializedName(value = "isAuth")
    public boolean isAuth;

    /**
     * 用户级别
     */
    @SerializedName(value = "userLevel")
    public int userLevel;

    /**
     * 离线时间
     */
    @SerializedName(value = "offlineHours")
    public String offlineHours = "";

    @SerializedName(value = "focusState")
    public int focusState;

    /**
     * Rounds distance half-up to two places, drops trailing zeros and prints without an exponent:
     * 3.456 gives "3.46", 2.5 gives "2.5" and 3.0 gives "3".
     */
    public String getDistanceStr() {
        try {
            return new BigDecimal(distance).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return distance + "";
        }
    }
}
