/*
 * Plain data holder for one city entry, with Gson serialized names matching the keys of each
 * object in the city JSON array.
 */
package com.dordatra.baselib.cityselect;

import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public Long id;

    @SerializedName("locationId")
    public String locationId;

    @SerializedName("pinyin")
    public String pinyin;

    @SerializedName("divisionStr")
    public String divisionStr;

    @SerializedName("lat")
    public Double lat;

    @SerializedName("lng")
    public Double lng;
}
