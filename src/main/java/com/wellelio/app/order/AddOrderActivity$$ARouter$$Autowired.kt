/*
 * Copies the PRODUCT_ID and PRODUCT_MONEY string extras from the launching intent into the product
 * fields of the AddOrderActivity passed to inject.
 */
package com.wellelio.app.order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the intent extras
class `AddOrderActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not an AddOrderActivity, and a missing extra leaves its
        // field null.
        var substitute = target as AddOrderActivity

        substitute.mProductId = substitute.intent.getStringExtra("PRODUCT_ID")
        substitute.mProductMoney = substitute.intent.getStringExtra("PRODUCT_MONEY")
    }
}
