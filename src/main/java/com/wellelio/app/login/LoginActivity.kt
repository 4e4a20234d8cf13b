/*
 * Signs a user in by password, by SMS code, or through a third-party platform, then records the
 * account and routes to the next screen. onCreate wires every click handler. The flag mLoginType
 * (0 password, 1 SMS) is flipped by the mode-switch link and decides whether the login button runs
 * loginAction or loginSmsAction. Login, registration and third-party sign-in are gated on the
 * selected state of ll_user_agreement. The activity is its own UMAuthListener, so onComplete,
 * onCancel and onError receive the platform results. Every successful login, of any kind, ends in
 * onLoginSucceed.
 */
package com.wellelio.app.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.MMKVUtil
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.QMUITipDialogUtils.showQMUITipDialog
import com.dordatra.baselib.utils.QMUITipDialogUtils.showQMUITipFailDialog
import com.dordatra.baselib.utils.UpdateUtils
import com.dordatra.baselib.view.GetVerifiCodeView
import com.dordatra.baselib.view.MMClearEditText
import com.wellelio.app.login.action.LoginAction
import com.wellelio.app.login.action.LoginOtherAction
import com.wellelio.app.login.action.LoginSmsAction
import com.wellelio.app.login.action.SendSmsCodeAction
import com.wellelio.app.login.response.ThirdPartyLoginInfoResponse
import com.wellelio.app.login.response.UserInfoResponse
import com.wellelio.app.utils.CommUtils
import com.wellelio.app.utils.JumpUtils
import com.owu.owu.R
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.lorlevio.library.utils.share.UMShareLoginApi
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.disposables.Disposable

/**
 * 登录界面
 */
class LoginActivity : AbsFragmentActivity(), UMAuthListener {
    /**
     * Route path for this activity, written in the same form as the paths this class passes to
     * ARouter's build.
     */
    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/login/LoginActivity"
    }

    //登录方式 0密码登录 1验证码登录
    var mLoginType = 0;

    /**
     * mLoginType starts at 0 (password mode), and the SMS row is hidden further down so that the
     * layout matches that starting value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        UpdateUtils.instance(this, false).chkUpdate()

        //忘记密码
        findViewById<TextView>(R.id.tv_forget).setOnClickListener() {
            ARouter.getInstance().build("/login/LoginPwdForgetActivity").navigation()
        }
        //登录
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // The request is sent only while the agreement row is selected. An mLoginType value
            // other than 0 or 1 matches neither branch, so the click then does nothing.
            if (findViewById<LinearLayout>(R.id.ll_user_agreement).isSelected) {
                when (mLoginType) {
                    0 -> loginAction()
                    1 -> loginSmsAction()
                }
            } else {
                showQMUITipFailDialog(this, "\u8bf7\u70b9\u51fb\u767b\u5f55\u5373\u540c\u610f\u5076\u5c4b\u7684\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u534f\u8bae")
            }
        }
        //第三方登录
        //微信
        findViewById<ImageView>(R.id.iv_login_wechat).setOnClickListener {
            // The second argument is not shown on every click; onLoginOther shows it only when the
            // platform's client is not installed.
            onLoginOther(SHARE_MEDIA.WEIXIN, "\u5fae\u4fe1\u5ba2\u6237\u7aef\u672a\u5b89\u88c5")
        }
        //QQ
        findViewById<ImageView>(R.id.iv_login_qq).setOnClickListener {
            onLoginOther(SHARE_MEDIA.QQ, "QQ\u5ba2\u6237\u7aef\u672a\u5b89\u88c5")
        }

        //注册
        findViewById<QMUIRoundButton>(R.id.tv_register).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_user_agreement).isSelected) {
                ARouter.getInstance().build("/login/LoginRegisterActivity").navigation()
            } else {
                showQMUITipFailDialog(this, "\u8bf7\u70b9\u51fb\u767b\u5f55\u5373\u540c\u610f\u5076\u5c4b\u7684\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u534f\u8bae")
            }
        }
        //用户协议
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            JumpUtils.openUserAgreement()
        }
        //隐私协议
        findViewById<TextView>(R.id.tv_private_agreement).setOnClickListener {
            JumpUtils.openPrivacyAgreement()
        }

        //获取验证码 手机验证码 UI
        findViewById<GetVerifiCodeView>(R.id.get_sms_code)
            .setOnGetVerifiCodeViewListener(object : GetVerifiCodeView.OnGetVerifiCodeViewListener {
                // The Disposable the code view creates is handed to the base activity's
                // onRxLifeCycle instead of being kept here.
                override fun onRequstVerifiCode(mDisposable: Disposable) {
                    onRxLifeCycle(mDisposable)
                }

                // This is the view's answer to whether a code was sent. It is false only when the
                // phone field is empty; otherwise it is true as soon as the request is issued,
                // before the server replies.
                override fun isSendVerifiCode(): Boolean {
                    return sendSmsCodeAction()
                }
            })
        //是否选中用户协议与隐私协议
        findViewById<LinearLayout>(R.id.ll_user_agreement).isSelected = true
        // Each tap flips the selected state. The line above makes the row start selected, so the
        // gates stay open until the user deselects it.
        findViewById<LinearLayout>(R.id.ll_user_agreement).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_user_agreement).isSelected =
                !findViewById<LinearLayout>(R.id.ll_user_agreement).isSelected
        }
        //验证码登录
        findViewById<TextView>(R.id.tv_verifi_code_register).setOnClickListener {
            // Switching mode swaps which of the password and SMS rows is visible and relabels this
            // link with the other mode's name. It does not clear the field being hidden.
            when (mLoginType) {
                0 -> {
                    mLoginType = 1
                    findViewById<QMUILinearLayout>(R.id.ll_pwd).setVisibility(View.GONE)
                    findViewById<QMUILinearLayout>(R.id.ll_sms_code).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.tv_verifi_code_register).setText("\u5bc6\u7801\u767b\u5f55")
                }
                1 -> {
                    mLoginType = 0
                    findViewById<QMUILinearLayout>(R.id.ll_pwd).setVisibility(View.VISIBLE)
                    findViewById<QMUILinearLayout>(R.id.ll_sms_code).setVisibility(View.GONE)
                    findViewById<TextView>(R.id.tv_verifi_code_register).setText("\u9a8c\u8bc1\u7801\u767b\u5f55")
                }
            }
        }
        // Hides the SMS row so the first layout matches password mode (mLoginType = 0).
        findViewById<QMUILinearLayout>(R.id.ll_sms_code).setVisibility(View.GONE)

        //是否记住账号密码
        try {
            // The default of true means the fields are prefilled unless the flag was stored as
            // false. A stored value of another type makes a cast throw; the catch below only logs
            // it, so the fields stay as they are.
            if (MMKVUtil.getValue("IS_RECORD_ACCOUNT_PWD_KEY", true) as Boolean) {
                findViewById<MMClearEditText>(R.id.et_phone).setText(
                    MMKVUtil.getValue(
                        "LOGIN_ACCOUNT_KEY",
                        ""
                    ) as String
                )
                // With an empty-string default, the password field stays blank when nothing is
                // stored under this key.
                findViewById<MMClearEditText>(R.id.et_pwd).setText(
                    MMKVUtil.getValue(
                        "LOGIN_PWD_KEY",
                        ""
                    ) as String
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // 点击第三方登录按钮
    fun onLoginOther(share_media: SHARE_MEDIA, tipWord: String) {
        // The checks run in a fixed order: agreement, then client installed, then auth. The
        // loading dialog opened here stays up until onComplete's request callbacks, onCancel or
        // onError dismiss it.
        if (findViewById<LinearLayout>(R.id.ll_user_agreement).isSelected) {
            if (UMShareLoginApi.getInstance().isInstall(this, share_media)) {
                showLoadDialog("")
                UMShareLoginApi.getInstance().getPlatformInfo(this, share_media, this)
            } else {
                showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, tipWord)
            }
        } else {
            showQMUITipFailDialog(this, "\u8bf7\u70b9\u51fb\u767b\u5f55\u5373\u540c\u610f\u5076\u5c4b\u7684\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u534f\u8bae")
        }
    }

    /**
     * 第三方登录回调
     */
    override fun onStart(platform: SHARE_MEDIA) {
    }

    /**
     * Each of the four map entries is required. A missing key makes the !! throw, and the catch
     * routes that into onError, which dismisses the loading dialog and shows the platform failure
     * tip.
     */
    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
        try {
            val openId = data["uid"]!!
            val nickName = data["name"]!!
            val headImgUrl = data["iconurl"]!!
            val sex = data["gender"]!!

            // platType stays 0 for WEIXIN and for any other platform; only QQ sets it to 1. The
            // starting value of sexCode is always overwritten below.
            var platType = 0
            var sexCode = 2
            when (platform) {
                SHARE_MEDIA.WEIXIN -> {}
                SHARE_MEDIA.QQ -> platType = 1
                else -> {}
            }
            // The gender string is matched exactly: equal to the first constant gives 1, equal to
            // the second gives 2. Anything else, including an empty string, gives 0.
            if (TextUtils.equals("\u7537", sex)) {
                sexCode = 1
            } else if (TextUtils.equals("\u5973", sex)) {
                sexCode = 2
            } else {
                sexCode = 0
            }
            // The loading dialog opened in onLoginOther is still showing at this point, which is
            // why both request callbacks dismiss it.
            onNetRequest(LoginOtherAction.newInstance(platType, openId, ThirdPartyLoginInfoResponse(headImgUrl, nickName, sexCode)), object : OnResponseListener<UserInfoResponse>() {
                override fun onSucceed(entity: UserInfoResponse) {
                    dismissLoadDialog()
                    onLoginSucceed(entity)
                }

                override fun onError(code: Int, entity: Throwable) {
                    dismissLoadDialog()
                    showQMUITipDialog(this@LoginActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
            // Reuses this class's own platform-error handler, so parsing failures and platform
            // failures show the same tip.
            onError(platform, action, e)
        }
    }

    /**
     * The platform may be null. For null or any platform other than WEIXIN and QQ, the tip text
     * stays empty, yet a fail dialog is still shown.
     */
    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        dismissLoadDialog()
        var tipWord = ""
        when (platform) {
            SHARE_MEDIA.WEIXIN -> tipWord = "\u5fae\u4fe1\u767b\u5f55\u88ab\u53d6\u6d88\uff01"
            SHARE_MEDIA.QQ -> tipWord = "QQ\u767b\u5f55\u88ab\u53d6\u6d88\uff01"
            else -> tipWord = ""
        }
        showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, tipWord)
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        dismissLoadDialog()
        var tipWord = ""
        when (platform) {
            SHARE_MEDIA.WEIXIN -> tipWord = "\u5fae\u4fe1\u767b\u5f55\u5931\u8d25\uff01"
            SHARE_MEDIA.QQ -> tipWord = "QQ\u767b\u5f55\u5931\u8d25\uff01"
            else -> tipWord = ""
        }
        showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, tipWord)
    }

    // 发送验证码
    fun sendSmsCodeAction(): Boolean {
        // The only check is that the phone is non-empty. For example, an empty field shows the tip
        // and returns false, and no request is made.
        val phone = findViewById<MMClearEditText>(R.id.et_phone).text.toString()
        if (TextUtils.isEmpty(phone)) {
            showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a")
            return false
        }

        showLoadDialog("")
        // The server result is not reported back to the code view. On failure only a tip is shown,
        // and the method has already returned true.
        onNetRequest(SendSmsCodeAction.newInstance(phone, 2), object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                showQMUITipDialog(this@LoginActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }
        })
        return true
    }

    // 验证码登录
    fun loginSmsAction(){
        // Validation stops at the first empty field: phone first, then code.
        val phone = findViewById<MMClearEditText>(R.id.et_phone).text.toString()
        val smsCode = findViewById<MMClearEditText>(R.id.et_sms_code).text.toString()

        if (TextUtils.isEmpty(phone)) {
            showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }
        if (TextUtils.isEmpty(smsCode)) {
            showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        // The loading dialog here is a local handle rather than showLoadDialog, so both callbacks
        // must dismiss this same handle.
        val dialog = QMUITipDialogUtils.showLoading(this, "\u6b63\u5728\u767b\u5f55...")
        onNetRequest(LoginSmsAction.newInstance(phone, smsCode), object : OnResponseListener<UserInfoResponse>() {
            override fun onSucceed(entity: UserInfoResponse) {
                dialog.dismiss()
                onLoginSucceed(entity)
            }

            override fun onError(code: Int, entity: Throwable) {
                dialog.dismiss()
                showQMUITipDialog(this@LoginActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }
        })
    }

    // 密码登录
    fun loginAction(){
        val account = findViewById<MMClearEditText>(R.id.et_phone).text.toString()
        val pwd = findViewById<MMClearEditText>(R.id.et_pwd).text.toString()

        if (TextUtils.isEmpty(account)) {
            showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        showLoadDialog("\u6b63\u5728\u767b\u5f55...")
        // onLoginSucceed runs before the account preference is written, so the save happens after
        // navigation has already been started.
        onNetRequest(LoginAction.newInstance(account, pwd), object : OnResponseListener<UserInfoResponse>() {
            override fun onSucceed(entity: UserInfoResponse) {
                dismissLoadDialog()
                onLoginSucceed(entity)
                try {
                    // This uses the same default of true as in onCreate, so the account is written
                    // unless the flag was stored as false.
                    if (MMKVUtil.getValue("IS_RECORD_ACCOUNT_PWD_KEY", true) as Boolean) {
                        // only the account is remembered: the password is never stored on the device
                        CommUtils.setLoginAccountPwd(account, "")
                    } else {
                        // When remembering is turned off, the account and password are both
                        // written as empty strings.
                        CommUtils.setLoginAccountPwd("", "")
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                showQMUITipDialog(this@LoginActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }
        })
    }

    //登陆成功
    fun onLoginSucceed(entity: UserInfoResponse) {
        // The account is recorded before either navigation branch runs.
        AccountManager.loginSucceed(entity)
        // A complete profile shows a success tip, then opens the main screen and finishes this
        // activity from the tip's callback. An incomplete profile opens UpdateBaseInfoActivity
        // without finishing, so this screen stays on the back stack.
        if (entity.isImproveInformation) {
            showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, "\u767b\u5f55\u6210\u529f",
                Runnable {
                    ARouter.getInstance().build("/main/MainActivity").navigation()
                    finish()
                })
        } else {
            ARouter.getInstance().build("/login/UpdateBaseInfoActivity").navigation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the share API so that the auth flow started in getPlatformInfo
        // can deliver its callbacks to this listener.
        UMShareLoginApi.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the code view and the share API's hold on this activity, after the base class
        // has done its own teardown.
        findViewById<GetVerifiCodeView>(R.id.get_sms_code).onDisposed()
        UMShareLoginApi.getInstance().onDestroy(this)
    }
}
