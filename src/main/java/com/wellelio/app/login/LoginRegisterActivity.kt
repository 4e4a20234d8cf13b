/*
 * Registration screen that collects a phone number, password, password confirmation and SMS code,
 * checks them locally, then sends a register request. Requesting an SMS code disables its button
 * and shows a per-second countdown while the code request runs at the same time. Both network
 * calls show a loading dialog that is dismissed in both the success and error callbacks, and
 * errors show the throwable's message. A successful registration passes the returned user info to
 * AccountManager and then routes to another screen.
 */
package com.wellelio.app.login

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.RegexUtil
import com.dordatra.baselib.view.MMClearEditText
import com.dordatra.baselib.view.VerifyCodeView
import com.wellelio.app.login.action.RegisterAction
import com.wellelio.app.login.action.SendSmsCodeAction
import com.wellelio.app.login.response.UserInfoResponse
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class LoginRegisterActivity : AbsFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/login/LoginRegisterActivity"
    }

    // seconds before the verification code can be requested again
    private val count = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_register)
        setStatusBarMode(true)
        val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(this)
        // Tops the root layout with padding equal to the status bar height, so the content starts
        // below the status bar rather than under it.
        findViewById<LinearLayout>(R.id.ll_root_view)
                .setPadding(0, statusBarHeight, 0, 0)
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_register).setOnClickListener {
            onRegister()
        }
        findViewById<TextView>(R.id.tv_get_verifiCode).setOnClickListener {
            onSendSmsCode()
        }
    }


    /**
     * Only checks that the phone field is non-empty. The number's format is not validated before
     * it is sent.
     */
    fun onSendSmsCode() {
        val number = findViewById<MMClearEditText>(R.id.et_phone).text.toString()
        if (TextUtils.isEmpty(number)) {
            QMUITipDialogUtils.showQMUITipDialog(findViewById<MMClearEditText>(R.id.et_phone).context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "手机号不能为空")
            return
        }
        // The button stays disabled until the countdown completes, so further taps cannot start a
        // second timer or send another request while it runs.
        findViewById<TextView>(R.id.tv_get_verifiCode).isEnabled = false
        // intervalRange(0, 61, 0, 1s) emits 0 through 60, with the first value immediately and
        // then one per second. The label therefore reads 60s, 59s and so on down to 0s, and then
        // doOnComplete restores the button. The subscription is handed to onRxLifeCycle rather
        // than kept in a field.
        onRxLifeCycle(
                Flowable.intervalRange(0, count + 1L, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            findViewById<TextView>(R.id.tv_get_verifiCode).text = String.format("%ss后重发", count - it)
                        }
                        .doOnComplete {
                            findViewById<TextView>(R.id.tv_get_verifiCode).isEnabled = true
                            findViewById<TextView>(R.id.tv_get_verifiCode).text = "重新获取"
                        }
                        .subscribe()
        )
        val tipLoad = QMUITipDialogUtils.showLoading(this, "")
        onNetRequest(SendSmsCodeAction.newInstance(number, 1), object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(entity: AbsResponse) {
                tipLoad.dismiss()
            }
            override fun onError(code: Int, entity: Throwable) {
                tipLoad.dismiss()
                QMUITipDialogUtils.showQMUITipDialog(this@LoginRegisterActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }
        })
    }

    /**
     * Checks run in this order: phone empty, password empty, password length, confirmation match,
     * code empty. The first failure shows one tip and returns before any request is made.
     */
    fun onRegister() {
        val phone = findViewById<MMClearEditText>(R.id.et_phone).text.toString()
        val pwd = findViewById<MMClearEditText>(R.id.et_pwd).text.toString()
        val confirm_pwd = findViewById<MMClearEditText>(R.id.et_confirm_pwd).text.toString()
        val verificode = findViewById<VerifyCodeView>(R.id.et_verifiCode1).editContent
        if (TextUtils.isEmpty(phone)) {
            QMUITipDialogUtils.showQMUITipDialog(findViewById<MMClearEditText>(R.id.et_phone).context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "手机号不能为空")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            QMUITipDialogUtils.showQMUITipDialog(findViewById<MMClearEditText>(R.id.et_phone).context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "密码不能为空")
            return
        }
        if (!RegexUtil.checkpwdlength(pwd)) {
            QMUITipDialogUtils.showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, getString(R.string.pwd_check_length_tip))
            return
        }
        // TextUtils.equals compares the text content, so two empty strings would match. An empty
        // password has already been rejected above, though.
        if (!TextUtils.equals(pwd, confirm_pwd)) {
            QMUITipDialogUtils.showQMUITipDialog(findViewById<MMClearEditText>(R.id.et_phone).context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "密码与再次输入密码不相同")
            return
        }
        if (TextUtils.isEmpty(verificode)) {
            QMUITipDialogUtils.showQMUITipDialog(findViewById<MMClearEditText>(R.id.et_phone).context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "验证码不能为空")
            return
        }
        val tipLoad = QMUITipDialogUtils.showLoading(this, "")
        onNetRequest(RegisterAction.newInstance(phone, pwd, verificode), object : OnResponseListener<UserInfoResponse>() {
            override fun onSucceed(entity: UserInfoResponse) {
                tipLoad.dismiss()
                // loginSucceed is called before the success tip appears. By the time the tip's
                // Runnable navigates away, the account has already been handed the new user info.
                AccountManager.loginSucceed(entity)
                // Navigation and finish run from the Runnable passed to the tip rather than
                // straight away, so they come after the success message is shown.
                QMUITipDialogUtils.showQMUITipDialog(this@LoginRegisterActivity, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, "注册成功", Runnable {
                    ARouter.getInstance().build("/login/UpdateBaseInfoActivity").navigation()
                    // Finishing after starting the next route removes this screen from the back
                    // stack, so pressing back does not return to the registration form.
                    finish()
                })
            }
            override fun onError(code: Int, entity: Throwable) {
                tipLoad.dismiss()
                QMUITipDialogUtils.showQMUITipDialog(this@LoginRegisterActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }
        })
    }
}
