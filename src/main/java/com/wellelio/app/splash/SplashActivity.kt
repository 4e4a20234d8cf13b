/*
 * Runs the launch flow. It requests the initial permission set on create, and once
 * onHasPermissionsdDo reports them granted, startApp runs. startApp goes straight on if
 * is_user_agreement is stored as true. Otherwise it shows a non-cancelable agreement dialog: agree
 * stores that flag, and disagree closes the screen. openMain then opens the guide screen while
 * is_show_guide is true, or else the main or login route by account state, and finishes. Returning
 * from the app settings screen requests the permissions again.
 */
package com.wellelio.app.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.utils.MMKVUtil
import com.dordatra.baselib.view.CustomDialog
import com.wellelio.app.utils.JumpUtils
import com.wellelio.app.utils.PermsUtils
import com.owu.owu.R

/**
 * 启动页面
 */
class SplashActivity : AbsFragmentActivity() {
    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/splash/SplashActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        requiresPermission(PermsUtils.getInitPerms())
    }

    private fun startApp() {
        // The default of false means the first launch always shows the agreement dialog.
        if (MMKVUtil.getValue("is_user_agreement", false) as Boolean) {
            openMain()
        } else {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null)
            val dialog = CustomDialog.DialogUtil(this).setAnimStyleResId(
                R.style.WmDialog_Window_Center
            ).setCustomLayout(view).showCenter()
            // Back presses and outside taps cannot close the dialog, so only the disagree and
            // agree buttons dismiss it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            view.findViewById<View>(R.id.btn_user_agreement).setOnClickListener {
                // Both agreement buttons open their document and leave the dialog up, so the user
                // still has to choose afterwards.
                JumpUtils.openUserAgreement()
            }
            view.findViewById<View>(R.id.btn_privacy_agreement).setOnClickListener {
                JumpUtils.openPrivacyAgreement()
            }
            view.findViewById<View>(R.id.btn_disagree).setOnClickListener {
                dialog.dismiss()
                finish()
            }
            view.findViewById<View>(R.id.btn_agree).setOnClickListener {
                dialog.dismiss()
                openMain()
                // The flag is stored after openMain, whose finish does not stop this block, so
                // later launches skip the dialog.
                MMKVUtil.setValue("is_user_agreement", true)
            }
        }
    }

    /**
     * 打开首页
     */
    private fun openMain() {
        // The default of true keeps the guide showing until GuideActivity stores false on its
        // final tap.
        if (MMKVUtil.getValue("is_show_guide", true) as Boolean) {
            ARouter.getInstance().build(GuideActivity.OPEN_ACTIVITY_ROUTE)
                .navigation()
        } else {
            if (AccountManager.isLogined()) {
                ARouter.getInstance().build("/main/MainActivity")
                    .navigation()
            } else {
                ARouter.getInstance().build("/login/LoginActivity")
                    .navigation()
            }
        }
        // Every branch ends here, so the splash screen is finished whichever route was opened.
        finish()
    }

    override fun onHasPermissionsdDo(vararg perms: String?) {
        startApp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the app's settings: the permissions are checked again, and the start then goes
        // on through the agreement check in startApp.
        if (requestCode == REQUEST_APP_SETTINGS_CODE) {
            requiresPermission(PermsUtils.getInitPerms())
        }
    }
}
