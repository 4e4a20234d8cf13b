/*
 * Opens either the user agreement or the privacy policy by routing through ARouter to
 * /comm/WebViewActivity, passing a title and a URL as string extras. The two methods differ only
 * in those two values.
 */
package com.wellelio.app.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class JumpUtils {
    public static void openUserAgreement() {
        ARouter.getInstance().build("/comm/WebViewActivity")
                .withString("title", "《偶屋用户协议》")
                .withString("url", "https://www.app-site.example/userAgreement.html")
                .navigation();
    }

    public static void openPrivacyAgreement() {
        ARouter.getInstance().build("/comm/WebViewActivity")
                .withString("title", "《偶屋隐私政策》")
                .withString("url", "https://www.app-site.example/privacyPolicy.html")
                .navigation();
    }
}
