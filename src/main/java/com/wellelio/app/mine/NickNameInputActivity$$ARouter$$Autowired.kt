/*
 * Copies the INPUT_TYPE int extra from NickNameInputActivity's launching intent into its inputType
 * field for ARouter autowiring, keeping the field's current value when the extra is absent.
 */
package com.wellelio.app.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NickNameInputActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as NickNameInputActivity
        target.inputType = target.intent.getIntExtra("INPUT_TYPE", target.inputType)
    }
}
