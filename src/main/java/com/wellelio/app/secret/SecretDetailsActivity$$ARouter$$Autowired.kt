/*
 * Fills a SecretDetailsActivity from the intent that started it. The cast in inject throws for any
 * other object.
 */
package com.wellelio.app.secret

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the route extras into the activity's autowired fields
class `SecretDetailsActivity$$ARouter$$Autowired` : ISyringe
{
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as SecretDetailsActivity
        // A missing extra yields null, which replaces the empty-string default.
        target.secretId = target.intent.getStringExtra("ID_KEY")
        // A missing count keeps the field's current value.
        target.count = target.intent.getIntExtra("COUNT_KEY", target.count)
    }
}
