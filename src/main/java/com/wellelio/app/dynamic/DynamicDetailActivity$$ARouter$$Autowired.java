/*
 * Casts the target passed to inject to DynamicDetailActivity and copies its launch intent's
 * DYNAMIC_ID_KEY string extra into mDynamicId. Before that, it fetches ARouter's
 * SerializationService and stores it in its own field.
 */
package com.wellelio.app.dynamic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DynamicDetailActivity substitute = (DynamicDetailActivity)target;
        substitute.mDynamicId = substitute.getIntent().getStringExtra("DYNAMIC_ID_KEY");
    }
}
