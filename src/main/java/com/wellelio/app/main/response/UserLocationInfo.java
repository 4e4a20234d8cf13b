/*
 * Gson target describing a located place: administrative codes, country, city, district, street,
 * provider and address text, plus coordinates. Strings start empty and the coordinates are
 * primitive doubles, so an absent key reads as "" or 0.0 instead of null.
 */
package com.wellelio.app.main.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class UserLocationInfo extends AbsResponse {

    @SerializedName(value = "cityCode")
    public String cityCode = "";

    @SerializedName(value = "adCode")
    public String adCode = "";

    @SerializedName(value = "country")
    public String country = "";

    @SerializedName(value = "city")
    public String city = "";

    @SerializedName(value = "district")
    public String district = "";

    @SerializedName(value = "street")
    public String street = "";

    @SerializedName(value = "provider")
    public String provider = "";

    @SerializedName(value = "address")
    public String address = "";

    @SerializedName(value = "longitude")
    public double longitude = 0.0d;

    @SerializedName(value = "latitude")
    public double latitude = 0.0d;
}
