package com.dordatra.baselib.comm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ImageViewPagerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an ImageViewPagerActivity, or the cast throws. Its mImageList and
        // index fields must not be private, because they are assigned here directly.
        ImageViewPagerActivity substitute = (ImageViewPagerActivity)target;
        // An absent extra keeps the field's current value (an empty list, page 0).
        ArrayList<String> imageList = substitute.getIntent().getStringArrayListExtra("IMAGE_LIST");
        if (imageList != null) {
            substitute.mImageList = imageList;
        }
        substitute.index = substitute.getIntent().getIntExtra("INDEX", substitute.index);
    }
}
