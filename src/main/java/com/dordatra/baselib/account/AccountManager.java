package com.dordatra.baselib.account;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.AppManager;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.MMKVUtil;
import com.dordatra.baselib.utils.json.JSON;
import com.wellelio.app.login.response.UserInfoResponse;
import com.wellelio.app.pay.utils.PayUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 账号管理类
 **/
public class AccountManager {
    /**
     * Caches the last token read from user info. It stays "" until user info with a token has been
     * loaded.
     */
    private static String token = "";
    private static final String USR_INFO_KEY = "USR_INFO_KEY";
    private static UserInfoResponse mUserInfoResponse;

    /**
     * "Logged in" means the stored user info has isImproveInformation set. A user without it
     * counts as logged out.
     */
    public static boolean isLogined() {
        try {
            if (getUserInfo() != null) {
                return getUserInfo().isImproveInformation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when it has opened the login page, so the caller should stop its own action.
     */
    public static boolean isJumpLogin(){
        boolean isLoginSuccess = isLogined();
        if(!isLoginSuccess){
            ARouter.getInstance().build("/login/LoginActivity").navigation();
        }
        return !isLoginSuccess;
    }

    /**
     * 判断是否为会员，不是则弹出开通会员的弹窗
     *
     * @return
     */
    public static boolean isVipElseGoBuy(Context context) {
        // Only level 1, which is also the value used when no user info exists, triggers the
        // dialog. Every other level passes.
        if (getUserLevel() == 1) {
            PayUtils.showAccountVipDialog(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否为等级4的会员，不是则弹出开通会员的弹窗
     *
     * @return
     */
    public static boolean isSVipElseGoBuy(Context context) {
        // Unlike the check above, only level 4 passes here. Every other level gets the dialog.
        if (getUserLevel() == 4) {
            return true;
        } else {
            PayUtils.showAccountVipDialog(context);
            return false;
        }
    }

    /**
     * If no user info can be loaded, the last cached value is returned. exitLogin resets that
     * value to "".
     */
    public static String getToken() {
        try {
            if (getUserInfo() != null) {
                token = getUserInfo().token;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 登录成功操作
     *
     * @param userInfoResponse
     */
    public static void loginSucceed(UserInfoResponse userInfoResponse) {
        // User info is saved before the event is posted, so listeners see the new data. The sticky
        // event also reaches subscribers that register later.
        setUserInfo(userInfoResponse);
        // 发送登录成功事件
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_LOGIN_SUCCED_EVENT));
    }

    // 退出登录并且跳转登录页面
    public static void exitLoginGoLogin() {
        // Session state is cleared before activities are finished, and the login page opens last.
        exitLogin();
        AppManager.getManager().finishAllActivity();
        ARouter.getInstance().build("/login/LoginActivity").navigation();
    }

    //退出登录
    public static void exitLogin() {
        // Does nothing, and posts no event, when no user info is loaded.
        if (AccountManager.getUserInfo() != null) {
            try {
                token = "";
                mUserInfoResponse = null;
                MMKVUtil.setValue(USR_INFO_KEY,"");
                // 发送退出登录事件
                EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_LOGIN_EXIT_EVENT));
                // 退出云信
                NIMClient.getService(AuthService.class).logout();
                // 停止定位
                AMapLocationUtils.getInstance().destroyLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存保存用户信息
     *
     * @param userInfoResponse
     */
    public static void setUserInfo(UserInfoResponse userInfoResponse) {
        // A null argument logs the user out instead of storing anything.
        try {
            if (null != userInfoResponse) {
                mUserInfoResponse = userInfoResponse;
                MMKVUtil.setValue(USR_INFO_KEY, JSON.toJSONString(mUserInfoResponse));
                EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_USERINFO_UPDATE_EVENT));
            } else {
                exitLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfoResponse getUserInfo() {
        // Loads from MMKV only while the cached field is null. A failed or empty parse is retried
        // on the next call.
        try {
            if (null == mUserInfoResponse) {
                String userInfoStr = (String) MMKVUtil.getValue(USR_INFO_KEY, "");
                mUserInfoResponse = JSON.parseObject(userInfoStr, UserInfoResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUserInfoResponse;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public static String getUserId() {
        try {
            if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().id)) {
                return getUserInfo().id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取用户等级，没有用户信息时返回1
     * 1 普通会员
     */
    public static int getUserLevel() {
        // When no user info is loaded, the level is 1.
        try {
            if (getUserInfo() != null) {
                return getUserInfo().userLevel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
