package com.wellelio.app.dynamic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injector for PublishDynamicActivity; the keys must match its PUBLISH_TYPE and IMGS_KEY.
 */
class `PublishDynamicActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PublishDynamicActivity
        substitute.publishType = substitute.intent.getIntExtra("PUBLISH_TYPE", substitute.publishType)
        @Suppress("UNCHECKED_CAST")
        substitute.imgs = substitute.intent.getSerializableExtra("IMGS_KEY") as ArrayList<String>?
    }
}
