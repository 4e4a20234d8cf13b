/*
 * Copies the TYPE int extra from the launching intent into MineFocusActivity.type, keeping the
 * field's current value when the extra is absent; inject casts its argument, so it only accepts a
 * MineFocusActivity.
 */
package com.wellelio.app.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineFocusActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as MineFocusActivity
        substitute.type = substitute.intent.getIntExtra(MineFocusActivity.TYPE, substitute.type)
    }
}
