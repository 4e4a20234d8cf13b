/*
 * Stand-in for Alipay's PayTask: paying needs the Alipay app or its maker's servers. A payment
 * answers unpaid (resultStatus 6001, the payer left without paying) unless a test has set the
 * next answer with setNextResult (e.g. "9000" for paid); that answer is used once. It is kept in
 * the app's private storage.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: how the payer finishes the next payment. */
    public static void setNextResult(Context context, String resultStatus, String memo) {
        next(context).edit().putString("resultStatus", resultStatus).putString("memo", memo).commit();
    }

    private static SharedPreferences next(Context context) {
        return context.getApplicationContext().getSharedPreferences("alipay_next_result", Context.MODE_PRIVATE);
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        if (activity != null) {
            SharedPreferences next = next(activity);
            if (next.contains("resultStatus")) {
                result.put("resultStatus", next.getString("resultStatus", null));
                result.put("memo", next.getString("memo", null));
                next.edit().clear().commit();
            }
        }
        return result;
    }
}
