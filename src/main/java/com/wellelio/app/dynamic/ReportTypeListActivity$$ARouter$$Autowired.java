package com.wellelio.app.dynamic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies REPORT_USER_ID and CONTENT_ID from the opening intent. A missing extra leaves that field
 * null.
 */
public class ReportTypeListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ReportTypeListActivity substitute = (ReportTypeListActivity)target;
        substitute.reportUserId = substitute.getIntent().getStringExtra("REPORT_USER_ID");
        substitute.contentId = substitute.getIntent().getStringExtra("CONTENT_ID");
    }
}
