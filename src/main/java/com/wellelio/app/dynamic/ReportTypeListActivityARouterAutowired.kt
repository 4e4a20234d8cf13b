package com.wellelio.app.dynamic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injector for ReportTypeListActivity; the keys must match its REPORT_USER_ID and CONTENT_ID.
 */
class `ReportTypeListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ReportTypeListActivity
        substitute.reportUserId = substitute.intent.getStringExtra("REPORT_USER_ID")
        substitute.contentId = substitute.intent.getStringExtra("CONTENT_ID")
    }
}
