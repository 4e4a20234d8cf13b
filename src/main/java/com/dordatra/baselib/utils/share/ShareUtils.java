package com.dordatra.baselib.utils.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * <b>描述:</b>友盟分享面板：微信、朋友圈、QQ分享链接，加上调用方的按钮（点击回调 onclick）
 */
public class ShareUtils {

    public static void openShareLinkBoard(Activity activity, String title, int thumbRes, String desc, String url, OnUMShareListener listener) {
        openShareLinkBoard(activity, title, new UMImage(activity, thumbRes), desc, url, listener);
    }

    public static void openShareLinkBoard(Activity activity, String title, String desc, String thumbUrl, String url, OnUMShareListener listener) {
        openShareLinkBoard(activity, title, new UMImage(activity, thumbUrl), desc, url, listener);
    }

    /**
     * listener must not be null, since its buttons are read before the board opens.
     */
    private static void openShareLinkBoard(Activity activity, String title, UMImage thumb, String desc, String url, OnUMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(desc);
        ShareAction shareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
        for (ShareButton button : listener.getShareButtonList()) {
            shareAction.addButton(button.showWord, button.keyword);
        }
        // A tap with no platform goes to the listener; a tap on a platform shares the link page to
        // it.
        shareAction.setShareboardclickCallback((snsPlatform, platform) -> {
            if (platform == null) {
                listener.onclick(snsPlatform);
            } else {
                // A new ShareAction per tap, carrying only the prepared web media and the chosen
                // platform.
                new ShareAction(activity).withMedia(web).setPlatform(platform).share();
            }
        }).open();
    }
}
