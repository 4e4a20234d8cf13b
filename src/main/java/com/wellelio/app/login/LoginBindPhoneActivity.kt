/*
 * Binds a phone number to the current account using an SMS verification code. The send button
 * checks that a number was entered, disables itself behind a 60-second countdown and requests a
 * code. The confirm button checks both the number and the code, sends the bind request behind a
 * loading dialog, and on success writes the number into the cached user info, posts an update
 * event and closes.
 */
package com.wellelio.app.login

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.wellelio.app.login.action.BindMobileAction
import com.wellelio.app.login.action.SendSmsCodeAction
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_login_bind_phone.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

@Route(path = LoginBindPhoneActivity.OPEN_ACTIVITY_ROUTE)
class LoginBindPhoneActivity : AbsFragmentActivity() {
    /**
     * Countdown length in seconds for the resend button; it also sets how many ticks the interval
     * emits.
     */
    private val mCountDownTime = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_phone)
        setStatusBarMode(true)
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        ll_root_view.setPadding(0, QMUIDisplayHelper.getStatusBarHeight(this), 0, 0)

        tv_back.setOnClickListener { finish() }
        iv_confirm.setOnClickListener { onBindMobile() }
        tv_get_verifiCode.setOnClickListener { onSendSmsCode() }
    }

    /**
     * Both fields must be non-empty before any request is sent; each empty field shows its own
     * fail tip and returns.
     */
    fun onBindMobile() {
        val mobile = et_phone.text.toString()
        val code = et_verifiCode1.editContent
        if (TextUtils.isEmpty(mobile)) {
            QMUITipDialogUtils.showQMUITipDialog(et_phone.context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "手机号不能为空")
            return
        }
        if (TextUtils.isEmpty(code)) {
            QMUITipDialogUtils.showQMUITipDialog(et_phone.context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "验证码不能为空")
            return
        }
        showLoadDialog("")
        onNetRequest(BindMobileAction.newInstance(mobile, code), object: OnResponseListener<AbsResponse>(){
            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()
                // The mobile is set on the object returned by getUserInfo, and that same object is
                // passed back to setUserInfo to store it.
                AccountManager.getUserInfo().mobile = mobile
                AccountManager.setUserInfo(AccountManager.getUserInfo())
                // A sticky post stays with EventBus, so subscribers that register after this point
                // still receive the update.
                EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_USERINFO_UPDATE_EVENT))
                // The activity finishes only once the success tip's callback runs, not right away.
                QMUITipDialogUtils.showQMUITipDialog(this@LoginBindPhoneActivity, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, "绑定成功", Runnable { finish() })
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@LoginBindPhoneActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }

        })
    }


    fun onSendSmsCode() {
        val mobile = et_phone.text.toString()
        if (TextUtils.isEmpty(mobile)) {
            QMUITipDialogUtils.showQMUITipDialog(et_phone.context, QMUITipDialog.Builder.ICON_TYPE_FAIL, "手机号不能为空")
            return
        }
        // The button stays disabled until the countdown completes, even if the code request fails.
        tv_get_verifiCode.isEnabled = false
        // intervalRange(0, 61, 0, 1s) emits 0 immediately and then one value per second up to 60,
        // so the label reads 60s, 59s, … 0s, and completion arrives after about 60 seconds.
        onRxLifeCycle(Flowable.intervalRange(0, mCountDownTime + 1L, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { l -> tv_get_verifiCode.text = String.format("%ss后重发", mCountDownTime - l!!) }
                .doOnComplete {
                    tv_get_verifiCode.isEnabled = true
                    tv_get_verifiCode.text = "重新获取"
                }.subscribe())
        // The countdown has already started before this request is sent; the loading dialog covers
        // only the request.
        val tipDialog = QMUITipDialogUtils.showLoading(this, "")
        onNetRequest(SendSmsCodeAction.newInstance(mobile, 5), object : OnResponseListener<AbsResponse>(){
            override fun onSucceed(entity: AbsResponse) {
                tipDialog.dismiss()
            }

            // On failure the button is not re-enabled here; the error message is shown while the
            // countdown keeps running.
            override fun onError(code: Int, entity: Throwable) {
                tipDialog.dismiss()
                QMUITipDialogUtils.showQMUITipDialog(this@LoginBindPhoneActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }

        })

    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/login/LoginBindPhoneActivity"
    }
}
