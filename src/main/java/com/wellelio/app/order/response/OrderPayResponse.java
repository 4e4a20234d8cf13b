/*
 * Holds the signed payment parameters returned for an order. Every field starts as an empty
 * string, so a key missing from the reply yields "" rather than null.
 */
package com.wellelio.app.order.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class OrderPayResponse extends AbsResponse {
    @SerializedName("appid")
    public String appid = "";
    @SerializedName("partnerid")
    public String partnerid = "";
    @SerializedName("prepayid")
    public String prepayid = "";
    /**
     * "package" is a Java keyword, so the field has another name and the annotation maps the JSON
     * key onto it.
     */
    @SerializedName("package")
    public String wxPackage = "";
    @SerializedName("noncestr")
    public String noncestr = "";
    @SerializedName("timestamp")
    public String timestamp = "";
    @SerializedName("sign")
    public String sign = "";
}
