/*
 * Builds the SDKOptions passed to NIMClient.init, covering storage under the app cache directory,
 * thumbnail preloading, a user info provider, status bar notification settings and custom
 * notification text. getSDKOptions is the entry point and takes the notification config, push
 * config and cache path from the private helpers. The notifier is one static instance shared by
 * every options object built. Its notification text hook also posts a sticky EventBus event each
 * time the SDK asks it for text.
 */
package com.wellelio.app.nim;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.comm.MessageEvent;
import com.wellelio.app.AppContext;
import com.wellelio.app.nim.session.extension.GiftMsgAttachment;
import com.wellelio.app.splash.SplashActivity;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.owu.owu.R;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

class NimSDKOptionConfig {

    //设置通知栏消息提醒
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String sessionId, IMMessage imMessage) {
            // The event is posted before any type check, so every message the SDK builds
            // notification text for fires it. Because it is sticky, a subscriber that registers
            // later still receives the last one.
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_PUSH_SECRET_MSG_EVENT));
            if (imMessage.getAttachment() instanceof GiftMsgAttachment) {
                GiftMsgAttachment giftAttachment = (GiftMsgAttachment) imMessage.getAttachment();
                String accountId = imMessage.getFromAccount();
                // TextUtils.equals is null-safe. When the sender matches the logged-in user id,
                // the text names the receiver; otherwise it names the sender.
                if (TextUtils.equals(accountId, AccountManager.getUserId())) {
                    return String.format("送给了“%s”%s", giftAttachment.receiveName, giftAttachment.giftName);
                } else {
                    return String.format("“%s”送了%s！", giftAttachment.sendName, giftAttachment.giftName);
                }
            }
            // Non-gift messages get null text, which leaves the text to the SDK.
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String sessionId, IMMessage imMessage) {
            return MessageRevokeTip.getRevokeTipContent(imMessage, sessionId);
        }

        @Override
        public String makeTicker(String sessionId, IMMessage imMessage) {
            return null;
        }
    };

    /**
     * Builds a fresh options object on each call; only the notifier customization is shared
     * between them.
     */
    static SDKOptions getSDKOptions(Context context) {
        // The storage root becomes the cache directory plus "/nim", for example "<external
        // cache>/nim"; NimUIKitUtils puts the UIKit cache at "/app" under the same kind of root.
        SDKOptions options = new SDKOptions();

        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。否则无需设置。
        initStatusBarNotificationConfig(options);

        // 配置保存图片，文件，接收的音视频存货的根目录
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。表示向服务器请求缩略图文件的大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(AppContext.getInstance());

        // 定制通知栏提醒文案
        options.messageNotifierCustomization = messageNotifierCustomization;

        // 在线多端同步未读数
        options.sessionReadAck = true;

        // 开启gif图片缩略图
        options.animatedImageThumbnailEnabled = true;

        // 异步初始化SDK
        options.asyncInitSDK = true;

        options.reducedIM = false;

        // 不检查应用的 AndroidManifest 文件配置
        options.checkManifestConfig = false;

        options.shouldConsiderRevokedMessageUnreadCount = true;

        // The push config is a default instance with no fields set.
        options.mixPushConfig = buildMixPushConfig();
        // The app name string resource is sent as the login tag.
        options.loginCustomTag = AppContext.getInstance().getString(R.string.app_name);

        options.useXLog = false;

        options.notifyStickTopSession = true; // 开启置顶会话

        return options;
    }

    /**
     * Returns the canonical path of the external cache directory. If that directory is unavailable
     * or throws IOException, it returns the external storage root joined with the package name
     * from AppContext.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;

        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 如果获取不到扩展存储区，则采用外部存储根目录下以包名命名的目录
        // 注意：此情况APP卸载后，该目录不会被清除，下载的文件将一直占用用户空间
        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory() + "/" + AppContext.getInstance().getPackageName() : storageRootPath;
    }

    private static void initStatusBarNotificationConfig(SDKOptions options) {
        options.statusBarNotificationConfig = loadStatusBarNotificationConfig();
    }

    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = SplashActivity.class; // 点击通知需要跳转的界面
        config.notificationSmallIconId = R.drawable.ic_stat_notify_msg;

        config.notificationColor = AppContext.getInstance().getResources().getColor(R.color.main_color);//通知栏颜色
        // The sound URI names the raw resource msg through a package fixed in the URI string, not
        // through the running context's package.
        config.notificationSound = "android.resource://com.owu.owu/raw/msg"; // 通知铃声的uri字符串

        config.notificationFolded = true; // 允许状态栏的通知折叠在一起
        config.notificationFoldStyle = NotificationFoldStyle.ALL;

        // 免打扰模式后，新消息是否需要通知栏提示
        config.downTimeEnableNotification = true;
        // The LED blinks green, 1000 ms on and 1500 ms off.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        return config;
    }

    private static MixPushConfig buildMixPushConfig() {
        // Returns a default config with no push vendor settings filled in.
        return new MixPushConfig();
    }
}
