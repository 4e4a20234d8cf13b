/*
 * Handles a tapped push notification: reads the "body" extra as JSON into a UMessage, routes to
 * the main screen through ARouter, then closes itself.
 */
package com.wellelio.app.umeng

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.owu.owu.R
import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import org.json.JSONObject

class MipushUMengActivity: UmengNotifyClickActivity() {
     private val TAG = MipushUMengActivity::class.java.name

     override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_mipush)
     }

     override fun onMessage(intent: Intent?) {
        super.onMessage(intent)
        val body = intent!!.getStringExtra("body")
        try {
            val uMessage = UMessage(JSONObject(body))
            val extra = uMessage.extra

            ARouter.getInstance()
                .build("/main/MainActivity")
                .navigation()

            finish()

        } catch (e: Exception) {
            e.printStackTrace()
        }

     }


}
