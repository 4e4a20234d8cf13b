/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory (see IWXAPI).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * The appId is ignored here, unlike the real factory, which keeps it for the created API.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(context);
    }
}
