/*
 * Holds an order id, which defaults to an empty string, and an integer order type.
 */
package com.wellelio.app.umeng.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class OrderPushResponse extends AbsResponse {
    @SerializedName("orderId")
    public String orderId="";
    @SerializedName("orderType")
    public int orderType;
}
