/*
 * Copies the USER_ID string extra from a FocusAndPresentActivity's intent into its user_id field,
 * which initData then sends in the user lookup request.
 */
package com.wellelio.app.details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FocusAndPresentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // A null or differently typed target makes this cast throw.
        val substitute = target as FocusAndPresentActivity
        substitute.user_id = substitute.intent.getStringExtra("USER_ID")
    }
}
