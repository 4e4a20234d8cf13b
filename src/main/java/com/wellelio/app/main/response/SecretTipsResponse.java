/*
 * Gson target for a tip with a place and a count; latitude and longitude are boxed Double, so an
 * absent coordinate stays null while the strings default to empty and count to zero.
 */
package com.wellelio.app.main.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class SecretTipsResponse extends AbsResponse {

    @SerializedName(value = "id")
    public String id = "";

    @SerializedName(value = "ids")
    public String ids = "";

    @SerializedName(value = "latitude")
    public Double latitude;

    @SerializedName(value = "longitude")
    public Double longitude;

    @SerializedName(value = "address")
    public String address = "";

    @SerializedName(value = "count")
    public int count = 0;
}
