/*
 * Gson-mapped user record made of strings, ints, booleans and a double. Two helpers turn the raw
 * albumPictures and distance fields into display values. Neither helper changes the fields, and
 * both catch failures and fall back to a default result.
 */
package com.wellelio.app.login.response;

import android.text.TextUtils;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserInfoResponse extends AbsResponse {

    @SerializedName("id")
    public String id;

    @SerializedName("userId")
    public String userId;

    /**
     * Stays "" rather than null when Gson builds this object through its no-argument constructor
     * and the key is absent; the token field below works the same way.
     */
    @SerializedName("mobile")
    public String mobile = "";

    @SerializedName("token")
    public String token = "";

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("levelCodeFlag")
    public String levelCodeFlag;

    @SerializedName("userLevelCode")
    public int userLevelCode;

    @SerializedName("userLevel")
    public int userLevel;

    @SerializedName("realName")
    public String realName;

    @SerializedName("sexCode")
    public int sexCode;

    @SerializedName("age")
    public int age;

    @SerializedName("birthDay")
    public String birthDay;

    @SerializedName("height")
    public int height;

    @SerializedName("weight")
    public int weight;

    @SerializedName("occupation")
    public String occupation;

    @SerializedName("headImg")
    public String headImg;

    @SerializedName("backgroundImg")
    public String backgroundImg;

    @SerializedName("signature")
    public String signature;

    @SerializedName("interest")
    public String interest;

    @SerializedName("albumPictures")
    public String albumPictures;

    @SerializedName("postCount")
    public int postCount;

    @SerializedName("myFocusCount")
    public int myFocusCount;

    @SerializedName("focusMeCount")
    public int focusMeCount;

    @SerializedName("yunXinToken")
    public String yunXinToken;

    @SerializedName("focusState")
    public int focusState;

    @SerializedName("focusMe")
    public int focusMe;

    @SerializedName("isRealName")
    public boolean isRealName;

    @SerializedName("isImproveInformation")
    public boolean isImproveInformation;

    @SerializedName("distance")
    public double distance;

    @SerializedName("status")
    public String status;

    @SerializedName("statusCode")
    public int statusCode;

    @SerializedName("activeTime")
    public String activeTime;

    @SerializedName("expireTime")
    public String expireTime;

    @SerializedName("vip")
    public int vip;

    /**
     * Splits on commas, so "a.jpg,b.jpg" gives [a.jpg, b.jpg]. Trailing empties are dropped
     * ("a,b," gives two items), but a leading comma yields an empty first item. The result is
     * fixed-size, so add or remove throws. Null or empty input instead returns a new, modifiable
     * ArrayList.
     */
    public List<String> getAlbumPicturesList() {
        try {
            if (!TextUtils.isEmpty(albumPictures)) {
                return Arrays.asList(albumPictures.split(","));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Rounds to two places, half-up, and drops trailing zeros, so 3.14159 gives "3.14" and 2.50
     * gives "2.5". A NaN or infinite distance makes BigDecimal throw. The fallback then returns
     * the plain string form of the double, such as "NaN".
     */
    public String getDistanceStr() {
        try {
            // new BigDecimal(double) uses the exact binary value, so 1.005 may round to 1.0.
            // toPlainString keeps stripped whole numbers plain, as with 100.0 giving "100".
            return new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return distance + "";
    }
}
