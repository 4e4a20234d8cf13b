/*
 * Stand-in for the WeChat OpenSDK's IWXAPI: paying needs the WeChat app and its maker's
 * servers. WeChat counts as installed when its package (com.tencent.mm) is on the device (a test
 * installs it through Robolectric's package manager); a request is then handed to it as an
 * intent whose extras are the request's fields. No payment answer ever comes back, so orders
 * stay unpaid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private static final String WECHAT = "com.tencent.mm";
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(PayReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_MAIN).setPackage(WECHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("appId", req.appId).putExtra("partnerId", req.partnerId).putExtra("prepayId", req.prepayId)
                .putExtra("packageValue", req.packageValue).putExtra("nonceStr", req.nonceStr)
                .putExtra("timeStamp", req.timeStamp).putExtra("sign", req.sign));
        return true;
    }
}
