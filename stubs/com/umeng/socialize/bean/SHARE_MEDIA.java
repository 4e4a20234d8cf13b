/*
 * Stand-in for UMeng Share's SHARE_MEDIA (UMeng Share is not served): the platforms the app
 * signs in with and shares to, each with the name its share board shows and the package of the
 * platform's app on the device.
 */
package com.umeng.socialize.bean;

/**
 * UMeng's enum lists many more platforms; only these three exist here.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq");

    public final String showWord;
    public final String packageName;

    SHARE_MEDIA(String showWord, String packageName) {
        this.showWord = showWord;
        this.packageName = packageName;
    }
}
