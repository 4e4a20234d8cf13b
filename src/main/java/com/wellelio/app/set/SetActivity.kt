/*
 * Builds the settings screen and its sign-out flow. initView hides the default back image and adds
 * a text button that closes the screen. It wires each settings row to an ARouter route, and the
 * two agreement rows open the shared web view route with a title and page address. The exit button
 * calls exitLogin, which shows a loading dialog and sends LoginQuitAction through onNetRequest. On
 * either reply it runs exitLoginLocally, which clears the account, opens the login route and
 * finishes the activities held by AppManager.
 */
package com.wellelio.app.set

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.AppManager
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.wellelio.app.mine.action.LoginQuitAction
import com.owu.owu.R
import kotlinx.android.synthetic.main.activity_set.*

/**
 * 设置
 */
class SetActivity : AbsTitleFragmentActivity() {
    companion object {
        /**
         * Route path string for opening this screen through ARouter.
         */
        const val OPEN_ACTIVITY_ROUTE = "/set/SetActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The top bar and status bar share one background color, set here in onCreate rather than
        // in initView.
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#A493FF"))
        setStatusBarMode(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The default back image is hidden and replaced by the text button below, which carries
        // its own back icon and closes the screen.
        mBackImage.visibility = View.GONE
        // The leading spaces in the label leave a gap between the text and the back icon set at
        // its start side on the next line.
        val mLeftBtn = addLeftTextButton("  设置", R.id.qmui_left_btn_id)
        mLeftBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.mipmap.ic_back_white, 0, 0, 0
        )
        mLeftBtn.setTextColor(Color.parseColor("#FFFFFF"))
        mLeftBtn.setOnClickListener {
            finish()
        }

        tv_account.setOnClickListener {
            ARouter.getInstance().build("/mine/AccountSafeActivity")
                .navigation()
        }
        tv_msg.setOnClickListener {
            ARouter.getInstance().build("/set/NoticeSetActivity")
                .navigation()
        }
        tv_comm.setOnClickListener {
            ARouter.getInstance().build("/set/CommSetActivity")
                .navigation()
        }
        tv_privacy.setOnClickListener {
            ARouter.getInstance().build("/set/PrivacySetActivity")
                .navigation()
        }
        btn_exit.setOnClickListener {
            exitLogin()
        }
        // Both agreement rows use the same web view route, and only the title and url extras
        // differ.
        tv_user_agreement.setOnClickListener {
            ARouter.getInstance().build("/comm/WebViewActivity")
                .withString("title", "用户协议")
                .withString("url", "https://www.agreements.example/userAgreement.html")
                .navigation()
        }
        tv_private_agreement.setOnClickListener {
            ARouter.getInstance().build("/comm/WebViewActivity")
                .withString("title", "隐私协议")
                .withString("url", "https://www.agreements.example/privacyPolicy.html")
                .navigation()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_set
    }

    /**
     * 退出登录
     */
    fun exitLogin() {
        // The loading dialog stays up until exitLoginLocally dismisses it, whichever way the
        // request ends.
        showLoadDialog("")
        // Both outcomes end in exitLoginLocally, so the local logout always happens, even when the
        // server call fails.
        onNetRequest(LoginQuitAction.newInstance(),
            object : OnResponseListener<AbsResponse>() {
                override fun onSucceed(entity: AbsResponse) {
                    exitLoginLocally()
                }

                override fun onError(code: Int, entity: Throwable) {
                    exitLoginLocally()
                }
            })
    }

    // The loading dialog is dismissed before finishAllActivity closes the screens, so the dialog
    // does not outlive the activity that owns it.
    fun exitLoginLocally() {
        dismissLoadDialog()
        AccountManager.exitLogin()
        ARouter.getInstance().build("/login/LoginActivity")
            .navigation()
        AppManager.getManager().finishAllActivity()
    }
}
