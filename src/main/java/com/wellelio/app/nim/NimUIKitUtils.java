/*
 * Starts the IM SDK and its UIKit for the app and opens one-to-one chats. onCreate builds options
 * through NimSDKOptionConfig and initialises the SDK, with the saved login, in every process that
 * calls it. It sets up the UIKit only in the main process. startP2PSession makes sure the peer's
 * user info is available before it opens the chat.
 */
package com.wellelio.app.nim;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.QMUITipDialogUtils;
import com.wellelio.app.AppContext;
import com.wellelio.app.nim.avchatkit.OWuUserInfoProvider;
import com.wellelio.app.nim.avchatkit.model.OWuUserInfo;
import com.wellelio.app.nim.cache.OWuUserInfoCache;
import com.wellelio.app.nim.event.DemoOnlineStateContentProvider;
import com.wellelio.app.nim.session.NimDemoLocationProvider;
import com.wellelio.app.nim.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.IOException;

public class NimUIKitUtils {

    public static void startP2PSession(Context mContext, String mAccount) {
        try {
            // With cached info the chat opens at once; otherwise a loading dialog stays up until
            // the async lookup answers.
            if (OWuUserInfoCache.getInstance().getUserInfo(mAccount) != null) {
                NimUIKit.startP2PSession(mContext, mAccount);
            } else {
                QMUITipDialog mQMUITipDialog = QMUITipDialogUtils.showLoading(mContext, "");
                NimUIKit.getUserInfoProvider().getUserInfoAsync(mAccount, new SimpleCallback<OWuUserInfo>() {
                    @Override
                    public void onResult(boolean success, OWuUserInfo result, int code) {
                        // The dialog is dismissed first, on both success and failure.
                        mQMUITipDialog.dismiss();
                        if (success) {
                            NimUIKit.startP2PSession(mContext, mAccount);
                        } else {
                            QMUITipDialogUtils.showQMUITipFailDialog(mContext, "获取该用户信息失败！");
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // The catch covers only the synchronous part; onResult runs later, outside this try.
            e.printStackTrace();
        }
    }

    public static void onCreate() {
        SDKOptions sdkOptions = NimSDKOptionConfig.getSDKOptions(AppContext.getInstance());

        // loginInfo() returns null when no user is saved.
        NIMClient.init(AppContext.getInstance(), loginInfo(), sdkOptions);//SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）。

        // The init above runs in each process; UIKit setup and enabling notifications happen only
        // in the main process.
        if (NIMUtil.isMainProcess(AppContext.getInstance())) {
            initUIKit();
            NIMClient.toggleNotification(true);
        }
    }


    /**
     * Registers the UIKit with its options and user info provider, then sets the location
     * provider, the session customisations and the online state provider.
     */
    private static void initUIKit() {
        // 初始化，需要传入用户信息提供者
        NimUIKit.init(AppContext.getInstance(), buildUIKitOptions(), new OWuUserInfoProvider(), null);

        // 设置地理位置提供者。如果需要发送地理位置消息，该参数必须提供。如果不需要，可以忽略。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        // 设置在线状态内容提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    /**
     * The UIKit cache directory is the app cache root plus "/app", which sits beside the SDK's
     * "/nim" folder when both resolve to the same root.
     */
    private static UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = getAppCacheDir(AppContext.getInstance()) + "/app";
        return options;
    }

    /**
     * Same lookup as NimSDKOptionConfig.getAppCacheDir, but the fallback takes the package name
     * from the given context.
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

        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory() + "/" + context.getPackageName() : storageRootPath;
    }


    /**
     * Builds login credentials from the saved account's id and yunXinToken, or returns null when
     * no account is saved.
     */
    public static LoginInfo loginInfo() {
        if (AccountManager.getUserInfo() != null) {
            return new LoginInfo(AccountManager.getUserInfo().id, AccountManager.getUserInfo().yunXinToken);
        } else
            return null;
    }
}
