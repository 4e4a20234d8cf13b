/*
 * Lets a user reset a password by phone: one button requests an SMS code and another submits the
 * phone, new password and code. onCreate connects the back, confirm and get-code views to finish,
 * onPwdForget and onSendSmsCode. onSendSmsCode checks the phone, disables the get-code button and
 * runs a countdown on its label while SendSmsCodeAction is sent. onPwdForget validates the fields
 * in a fixed order and stops at the first failure. It then sends LoginPwdForgetAction and finishes
 * the screen through the success tip's callback.
 */
package com.wellelio.app.login

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.RegexUtil
import com.dordatra.baselib.view.MMClearEditText
import com.dordatra.baselib.view.VerifyCodeView
import com.wellelio.app.login.action.LoginPwdForgetAction
import com.wellelio.app.login.action.SendSmsCodeAction
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/***
 * 密码重置
 */
class LoginPwdForgetActivity : AbsFragmentActivity() {

    companion object {
        /**
         * Path string naming this screen, held as a compile-time constant so other code can refer
         * to it.
         */
        const val OPEN_ACTIVITY_ROUTE = "/login/LoginPwdForgetActivity"

    }

    /**
     * Length of the resend countdown in seconds; the timer emits count + 1 ticks, so the label
     * runs from count down to 0.
     */
    private val count = 60


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loginpwd_forget)
        setStatusBarMode(true)

        // Top padding equal to the status bar height keeps the root layout's content below the
        // status bar.
        val statusHeight = QMUIDisplayHelper.getStatusBarHeight(this)
        findViewById<LinearLayout>(R.id.ll_root_view).setPadding(0, statusHeight, 0, 0)


        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }

        findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { onPwdForget() }

        findViewById<TextView>(R.id.tv_get_verifiCode).setOnClickListener {
            onSendSmsCode()
        }

    }


    /***
     * 获取验证码
     */
    fun onSendSmsCode() {

        // Only emptiness is checked here; the phone text is otherwise sent as typed.
        val phone = findViewById<MMClearEditText>(R.id.et_phone).text.toString()

        if (TextUtils.isEmpty(phone)) {
            QMUITipDialogUtils.showQMUITipDialog(
                findViewById<MMClearEditText>(R.id.et_phone).context,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "手机号不能为空"
            )
            return
        }

        // A disabled view does not fire its click listener, so no second timer or request can
        // start until the countdown completes.
        findViewById<TextView>(R.id.tv_get_verifiCode).isEnabled = false

        //60秒后才出现重新获取
        onRxLifeCycle(
            Flowable.intervalRange(0, (count + 1).toLong(), 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // intervalRange(0, 61, 0, 1 s) emits 0 immediately and then 1 through 60 one
                    // second apart, so the label reads 60, 59 and so on down to 0 over 60 seconds;
                    // observeOn keeps these view updates on the main thread.
                    findViewById<TextView>(R.id.tv_get_verifiCode).text = String.format(
                        "%ss后重发",
                        count - it
                    )


                }.doOnComplete {

                    // Completion follows the tick that shows 0, 60 seconds after the start; only
                    // then is the button clickable again and relabelled.
                    findViewById<TextView>(R.id.tv_get_verifiCode).isEnabled = true
                    findViewById<TextView>(R.id.tv_get_verifiCode).text = "重新获取"

                }.subscribe()
        )

        // The countdown runs on its own, independent of this request's outcome; only this loading
        // tip is tied to the request.
        val dialog = QMUITipDialogUtils.showLoading(this, "")

        onNetRequest(
            SendSmsCodeAction.newInstance(
                phone,
                3
            ),
            object : OnResponseListener<AbsResponse>() {
                // Success needs no further UI, because the countdown already shows when a resend
                // becomes possible.
                override fun onSucceed(entity: AbsResponse) {
                    dialog.dismiss()
                }

                override fun onError(code: Int, entity: Throwable) {
                    // The throwable's message is shown unchanged in a failure tip.
                    dialog.dismiss()
                    QMUITipDialogUtils.showQMUITipDialog(
                        this@LoginPwdForgetActivity,
                        QMUITipDialog.Builder.ICON_TYPE_FAIL,
                        entity.message
                    )
                }
            }
        )
    }


    /***
     * 密码重置
     */
    fun onPwdForget() {

        // All four inputs are read first. Validation then checks phone, password, length, match
        // and code in that order, and the first failure shows its tip and returns.
        val phone = findViewById<MMClearEditText>(R.id.et_phone).text.toString()
        val pwd = findViewById<MMClearEditText>(R.id.et_pwd).text.toString()
        val confirmPwd = findViewById<MMClearEditText>(R.id.et_confirm_pwd).text.toString()
        val code = findViewById<VerifyCodeView>(R.id.et_verifiCode1).editContent

        if (TextUtils.isEmpty(phone)) {
            QMUITipDialogUtils.showQMUITipDialog(
                findViewById<MMClearEditText>(R.id.et_phone).context,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "手机号不能为空"
            )
            return
        }

        if (TextUtils.isEmpty(pwd)) {
            QMUITipDialogUtils.showQMUITipDialog(
                findViewById<MMClearEditText>(R.id.et_phone).context,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "密码不能为空"
            )
            return
        }

        // Length rule applies only to pwd; confirmPwd is then required to match it exactly, so it passes
        // the same rule.
        if (!RegexUtil.checkpwdlength(pwd)) {
            QMUITipDialogUtils.showQMUITipDialog(
                this,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                getString(R.string.pwd_check_length_tip)
            )
            return
        }

        if (!TextUtils.equals(pwd, confirmPwd)) {
            QMUITipDialogUtils.showQMUITipDialog(
                findViewById<MMClearEditText>(R.id.et_phone).context,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "密码与再次输入密码不相同"
            )
            return
        }


        // The code is checked last, so its tip appears only once every earlier check has passed.
        if (TextUtils.isEmpty(code)) {

            QMUITipDialogUtils.showQMUITipDialog(
                findViewById<MMClearEditText>(R.id.et_phone).context,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "验证码不能为空"
            )
            return
        }

        // The loading tip stays up until one of the two callbacks dismisses it.
        val dialog = QMUITipDialogUtils.showLoading(this, "")

        onNetRequest(
            LoginPwdForgetAction.newInstance(phone, pwd, code),
            object : OnResponseListener<AbsResponse>() {
                override fun onSucceed(entity: AbsResponse) {

                    dialog.dismiss()

                    // finish() runs from the Runnable given to the success tip rather than
                    // straight after the request.
                    QMUITipDialogUtils.showQMUITipDialog(
                        this@LoginPwdForgetActivity,
                        QMUITipDialog.Builder.ICON_TYPE_SUCCESS,
                        "注册成功",
                        Runnable {
                            finish()
                        }
                    )

                }

                override fun onError(code: Int, entity: Throwable) {

                    // The loading dialog is dismissed before the failure tip is shown, and the
                    // screen stays open for another try.
                    dialog.dismiss()
                    QMUITipDialogUtils.showQMUITipDialog(
                        this@LoginPwdForgetActivity,
                        QMUITipDialog.Builder.ICON_TYPE_FAIL,
                        entity.message
                    )
                }
            }
        )

    }

}
