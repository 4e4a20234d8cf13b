package com.dordatra.baselib.comm

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the IMAGE_LIST and INDEX intent extras into mImageList and index. An absent extra keeps
 * the field's current value (an empty list, page 0).
 */
class `ImageViewPagerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ImageViewPagerActivity
        substitute.mImageList = substitute.intent.getStringArrayListExtra(ImageViewPagerActivity.IMAGE_LIST) ?: substitute.mImageList
        substitute.index = substitute.intent.getIntExtra(ImageViewPagerActivity.INDEX, substitute.index)
    }
}
