/*
 * Fills a MineBodyInfoActivity's weight and height fields from the intent's float extras under its
 * WEIGHT and HEIGHT keys.
 */
package com.wellelio.app.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
open class `MineBodyInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MineBodyInfoActivity
        // The field's current value is the default, so when an extra is missing the field keeps
        // its initial value.
        substitute.weight = substitute.intent.getFloatExtra(MineBodyInfoActivity.WEIGHT,
            substitute.weight
        )
        substitute.height = substitute.intent.getFloatExtra(MineBodyInfoActivity.HEIGHT,
            substitute.height
        )
    }
}
