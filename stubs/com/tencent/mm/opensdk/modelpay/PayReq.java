/*
 * Stand-in for the WeChat OpenSDK's PayReq (see IWXAPI): a payment order for the WeChat app.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
