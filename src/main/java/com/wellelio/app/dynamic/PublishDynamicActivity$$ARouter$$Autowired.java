package com.wellelio.app.dynamic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * Copies PUBLISH_TYPE and IMGS_KEY extras into the activity's fields. The keys must match the
 * activity's constants.
 */
public class PublishDynamicActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    @SuppressWarnings("unchecked")
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PublishDynamicActivity substitute = (PublishDynamicActivity)target;
        // The current field value is the fallback, so a missing extra keeps 0.
        substitute.publishType = substitute.getIntent().getIntExtra("PUBLISH_TYPE", substitute.publishType);
        // A missing extra leaves imgs null. Only the ArrayList type is checked here, not the
        // element type.
        substitute.imgs = (ArrayList<String>) substitute.getIntent().getSerializableExtra("IMGS_KEY");
    }
}
