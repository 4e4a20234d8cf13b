/*
 * Lets a user change their password by entering the old one, a new one and a confirmation.
 * onCreate pads the root layout below the status bar and connects back to finish and confirm to
 * onConfirm. onConfirm validates the fields in a fixed order and stops with a failure tip at the
 * first problem. It then sends PwdChangeAction with the old and new passwords under the base
 * activity's loading dialog, which both callbacks dismiss.
 */
package com.wellelio.app.login

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.MMClearEditText
import com.wellelio.app.login.action.PwdChangeAction
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/***
 * 密码修改
 */
class LoginPwdUpdateActivity : AbsFragmentActivity() {


    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/login/LoginPwdUpdateActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loginpwd_update)
        setStatusBarMode(true)

        val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(this)
        findViewById<LinearLayout>(R.id.ll_root_view).setPadding(0, statusBarHeight, 0, 0)

        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            onConfirm()
        }
    }


    fun onConfirm() {

        // Each field is read only after the previous check has passed, so the checks run old, new,
        // confirm, then match.
        val oldPwd = findViewById<MMClearEditText>(R.id.et_old_pwd).text.toString()

        if (TextUtils.isEmpty(oldPwd)) {
            QMUITipDialogUtils.showQMUITipDialog(
                this,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "旧密码不能为空！"
            )
            return
        }

        val newPwd = findViewById<MMClearEditText>(R.id.et_new_pwd).text.toString()
        if (TextUtils.isEmpty(newPwd)) {
            QMUITipDialogUtils.showQMUITipDialog(
                this,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "新密码不能为空！"
            )
            return
        }

        val confirmPwd = findViewById<MMClearEditText>(R.id.et_confirm_pwd).text.toString()

        if (TextUtils.isEmpty(confirmPwd)) {
            QMUITipDialogUtils.showQMUITipDialog(
                this,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "确认密码不能为空！"
            )
            return
        }


        // Only newPwd and confirmPwd are compared here; no length rule is applied to the new
        // password.
        if (!TextUtils.equals(confirmPwd, newPwd)) {
            QMUITipDialogUtils.showQMUITipDialog(
                this,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "新密码和确认密码不相等！"
            )
            return
        }


        // Uses the base activity's loading dialog rather than a local one, so dismissLoadDialog in
        // each callback closes it.
        showLoadDialog("")

        onNetRequest(
            PwdChangeAction.newInstance(oldPwd, newPwd),
            object : OnResponseListener<AbsResponse>() {
                override fun onSucceed(entity: AbsResponse) {
                    dismissLoadDialog()
                    // finish() runs from the Runnable given to the success tip rather than right
                    // away.
                    QMUITipDialogUtils.showQMUITipSuccessDialog(
                        this@LoginPwdUpdateActivity,
                        "您的密码已成功修改",
                        Runnable {
                            finish()
                        }
                    )
                }

                override fun onError(code: Int, entity: Throwable) {
                    dismissLoadDialog()
                    // Nothing clears the fields on failure, so the entered values remain for
                    // another attempt.
                    QMUITipDialogUtils.showQMUITipDialog(
                        this@LoginPwdUpdateActivity,
                        QMUITipDialog.Builder.ICON_TYPE_FAIL,
                        entity.message
                    )

                }
            }
        )
    }
}
