/*
 * Fills WebViewActivity fields from the launching Intent's string extras "title", "url" and
 * "contentHtml"; it must run before onCreate reads those fields.
 */
package com.dordatra.baselib.comm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // An absent extra gives null here, replacing the empty-string default on the activity field.
    WebViewActivity substitute = (WebViewActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.loadUrl = substitute.getIntent().getStringExtra("url");
    substitute.contentHtml = substitute.getIntent().getStringExtra("contentHtml");
  }
}
