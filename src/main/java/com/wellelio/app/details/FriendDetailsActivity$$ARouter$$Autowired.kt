/*
 * Casts the target to FriendDetailsActivity and copies the launching intent's USER_ID string extra
 * into its user_id field, after looking up the router's SerializationService on each inject call.
 */
package com.wellelio.app.details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FriendDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FriendDetailsActivity
        substitute.user_id = substitute.intent.getStringExtra("USER_ID")

    }
}
