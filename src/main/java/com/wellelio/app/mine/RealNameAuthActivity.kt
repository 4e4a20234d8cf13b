/*
 * Lets the user submit a real name and an ID card number for real-name verification, and on
 * success records the result locally. initView sets up the back button and attaches the confirm
 * handler. onConfirm checks that both fields are filled, then sends RealNameAuthAction while a
 * loading dialog is up. A successful response updates the cached user info, posts a sticky update
 * event and closes the screen once the success tip is done.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.MMClearEditText
import com.wellelio.app.mine.action.RealNameAuthAction
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus

/**
 * 实名认证
 */
class RealNameAuthActivity : AbsTitleFragmentActivity() {


    companion object{
        const val OPEN_ACTIVITY_ROUTE = "/mine/RealNameAuthActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#A493FF"))
        setStatusBarMode(true)
    }
    override fun initView(savedInstanceState: Bundle?) {
        // The base back image is hidden and replaced by a left text button with a back icon, so
        // the title text itself works as the back control.
        mBackImage.visibility = View.GONE
        val btn = addLeftTextButton("  实名认证", R.id.qmui_left_btn_id)
        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_back_white,0,0,0)
        btn.setTextColor(Color.parseColor("#FFFFFF"))
        btn.setOnClickListener { finish() }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener { onConfirm() }


    }

    /**
     * Fields are checked in order, name first, so only the first empty field is reported; for
     * example, with both empty, only the name tip appears.
     */
    fun onConfirm(){
        val et_name = findViewById<MMClearEditText>(R.id.et_name)
        val name = et_name.text.toString()
        if (TextUtils.isEmpty(name)){
            QMUITipDialogUtils.showQMUITipDialog(this,QMUITipDialog.Builder.ICON_TYPE_FAIL,"真实姓名不能为空！")
            return
        }

        val et_idcard = findViewById<MMClearEditText>(R.id.et_idcard)
        val idcard = et_idcard.text.toString()
        if (TextUtils.isEmpty(idcard)){
            QMUITipDialogUtils.showQMUITipDialog(this,QMUITipDialog.Builder.ICON_TYPE_FAIL,"身份证号码不能为空！")
            return
        }

        // Both callbacks dismiss this loading dialog, so every outcome of the request clears it.
        showLoadDialog("")
        onNetRequest(RealNameAuthAction.newInstance(name,idcard),object :OnResponseListener<AbsResponse>(){
            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()

                // Marks the cached user as verified under the submitted name, then hands the
                // result of getUserInfo back to setUserInfo so the change is stored through the
                // account manager.
                AccountManager.getUserInfo().isRealName = true
                AccountManager.getUserInfo().realName = name
                AccountManager.setUserInfo(AccountManager.getUserInfo())

                // The event is posted sticky, so subscribers that register after this moment still
                // receive the latest user-info update.
                EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_USERINFO_UPDATE_EVENT))

                // finish runs from the tip's callback, so the screen closes only after the success
                // tip has been shown.
                QMUITipDialogUtils.showQMUITipDialog(this@RealNameAuthActivity,QMUITipDialog.Builder.ICON_TYPE_SUCCESS,"认证成功", Runnable {
                    finish()
                })
            }
            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@RealNameAuthActivity,QMUITipDialog.Builder.ICON_TYPE_FAIL,entity.message)
            }
        })
    }


    override fun getContentView(): Int {
        return R.layout.activity_real_name_auth
    }
}
