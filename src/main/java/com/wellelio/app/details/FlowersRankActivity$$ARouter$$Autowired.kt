/*
 * Copies the USER_ID and POST_ID string extras from a FlowersRankActivity's launching intent into
 * its user_id and targetPostId fields, so inject has to run before initView reads them.
 */
package com.wellelio.app.details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FlowersRankActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FlowersRankActivity
        // A missing extra yields null, which replaces the empty-string default of the field.
        substitute.user_id = substitute.intent.getStringExtra("USER_ID")
        substitute.targetPostId = substitute.intent.getStringExtra("POST_ID")
    }
}
