/*
 * Shows the account-and-security screen: a masked phone number, real-name status, a saved-password
 * switch, and WeChat and QQ binding rows. Setup fills the user fields from AccountManager and
 * fetches the bound third-party list, and onThirdPartySucceed then points each binding row at
 * either an unbind dialog or the authorisation flow. Authorisation runs through UMShareLoginApi
 * with this activity as the UMAuthListener, so onComplete, onCancel and onError get the outcome,
 * and onComplete sends the bind request. Each request or authorisation opens the load dialog
 * first, and its result callbacks close it. User-info update events rerun initData.
 */
package com.wellelio.app.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.utils.MMKVUtil
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.wellelio.app.login.response.ThirdPartyLoginInfoResponse
import com.wellelio.app.mine.action.BindThirdAction
import com.wellelio.app.mine.action.GetBindThirdListAction
import com.wellelio.app.mine.action.UnbundlingThirdAction
import com.wellelio.app.mine.response.ThirdPartyResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.lorlevio.library.utils.share.UMShareLoginApi
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own UMAuthListener, so the authorisation started in onLoginOther reports
 * back to the four overrides below.
 */
class AccountSafeActivity : AbsTitleFragmentActivity(), UMAuthListener {
    override fun getContentView() = R.layout.activity_account_safe

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#A493FF"))
        setStatusBarMode(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBackImage.visibility = View.GONE
        // The default back image is hidden and replaced by this text button, which carries the
        // back icon and closes the screen.
        val mBackButton = addLeftTextButton("  账号与安全", R.id.qmui_left_btn_id)
        mBackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_back_white, 0, 0, 0)
        mBackButton.setTextColor(Color.parseColor("#FFFFFF"))
        mBackButton.setOnClickListener{
            finish()
        }
        findViewById<TextView>(R.id.tv_pwd).setOnClickListener {
            ARouter.getInstance()
                .build("/login/LoginPwdUpdateActivity")
                .navigation()
        }
        initData()
        onGetBindThirdList()
        // The stored flag is read with true as the default, so the switch starts on until the user
        // turns it off; the listener below writes each change back under the same key.
        findViewById<SwitchCompat>(R.id.sw_sound).isChecked = MMKVUtil.getValue("IS_RECORD_ACCOUNT_PWD_KEY", true) as Boolean
        findViewById<SwitchCompat>(R.id.sw_sound).setOnCheckedChangeListener { _, isChecked ->
            MMKVUtil.setValue("IS_RECORD_ACCOUNT_PWD_KEY", isChecked)
        }
    }

    /**
     * This does nothing without user info. With no mobile, the account row opens phone binding.
     * With a mobile, the row gets no listener and only the masked number is shown. Rerun on
     * user-info update events.
     */
    fun initData() {
        if (AccountManager.getUserInfo() != null) {
            if (TextUtils.isEmpty(AccountManager.getUserInfo().mobile)) {  //绑定手机号
                findViewById<LinearLayout>(R.id.ll_account).setOnClickListener {
                    onBindMobile()
                }
            } else {
                // The first three and last four characters are kept, so an 11-digit number
                // 13812345678 becomes 138****5678. A number shorter than seven characters makes
                // substring throw; the catch leaves tv_phone with its layout text.
                try {
                    findViewById<TextView>(R.id.tv_phone).text =
                        AccountManager.getUserInfo().mobile.substring(0, 3) + "****" +
                                AccountManager.getUserInfo().mobile.substring(7, AccountManager.getUserInfo().mobile.length)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            // Once verified, the row shows the status text and gets no click listener; otherwise
            // tapping it opens real-name authentication.
            if (AccountManager.getUserInfo().isRealName) {
                findViewById<TextView>(R.id.tv_real_name_auth).text = "已认证"
            } else {
                findViewById<LinearLayout>(R.id.ll_real_name_auth).setOnClickListener {
                    ARouter.getInstance()
                        .build("/mine/RealNameAuthActivity")
                        .navigation()
                }
            }
        }
    }

    /**
     * 绑定手机号
     */
    fun onBindMobile() {
        ARouter.getInstance()
            .build("/login/LoginBindPhoneActivity")
            .navigation()
    }

    /**
     * 获取绑定的第三方列表
     */
    fun onGetBindThirdList() {
        // Both callbacks below dismiss this dialog before handling the result.
        showLoadDialog("")
        onNetRequest(GetBindThirdListAction.newInstance(), object : OnResponseListener<ThirdPartyResponse>() {
            override fun onSucceed(entity: MutableList<ThirdPartyResponse>) {
                dismissLoadDialog()
                onThirdPartySucceed(entity)
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@AccountSafeActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }
        })
    }

    /**
     * 第三方绑定列表处理
     */
    fun onThirdPartySucceed(entity: MutableList<ThirdPartyResponse>) {
        // These flags record which platforms appeared in the list, so rows missing from it can be
        // sent to the bind flow afterwards.
        var isBindWechat = false
        var isBindQQ = false
        entity.forEach {
            // Code 0 is WeChat and 1 is QQ, the same mapping onComplete uses when binding. Other
            // codes are skipped, and a repeated code overwrites the row's text and listener with
            // the later entry.
            when (it.partyCode) {
                0 -> {  //微信
                    findViewById<TextView>(R.id.tv_wechat).text = String.format("（%s）已绑定", it.thirdNick)
                    isBindWechat = true
                    // The lambda keeps this list entry, so unbinding sends that entry's partyCode.
                    findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener { _ ->
                        onUnbundlingThird(it)
                    }
                }
                1 -> {  //qq
                    findViewById<TextView>(R.id.tv_qq).text = String.format("（%s）已绑定", it.thirdNick)
                    isBindQQ = true
                    findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener { _ ->
                        onUnbundlingThird(it)
                    }
                }
            }
        }
        // Only the listener changes here; the row's text is left as it was.
        if (!isBindWechat) {
            findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
                onLoginOther(SHARE_MEDIA.WEIXIN, "微信客户端未安装")
            }
        }
        if (!isBindQQ) {
            findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
                onLoginOther(SHARE_MEDIA.QQ, "QQ客户端未安装")
            }
        }
    }

    /**
     * 解绑第三方操作
     */
    fun onUnbundlingThird(e: ThirdPartyResponse) {
        // An unknown partyCode gives an empty message. The dialog cannot be dismissed by tapping
        // outside it, so the user must pick one of the two actions.
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage(when (e.partyCode) {
                0 -> "是否解绑微信账户\n解绑后您将无法通过微信登录"
                1 -> "是否解绑QQ账户\n解绑后您将无法通过QQ登录"
                else -> ""
            })
            .addAction(0, "取消", QMUIDialogAction.ACTION_PROP_POSITIVE) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(0, "解绑", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                dialog.dismiss()
                showLoadDialog("")
                // Only the partyCode is sent. The returned list is not used; on success the row is
                // reset locally instead.
                onNetRequest(UnbundlingThirdAction.newInstance(e.partyCode), object : OnResponseListener<ThirdPartyResponse>() {
                    override fun onSucceed(entity: MutableList<ThirdPartyResponse>) {
                        dismissLoadDialog()
                        // The row's text switches to the unbound label and its tap goes back to
                        // the authorisation flow, the same state onThirdPartySucceed gives unbound
                        // rows.
                        when (e.partyCode) {
                            0 -> {
                                findViewById<TextView>(R.id.tv_wechat).text = "未绑定"
                                findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
                                    onLoginOther(SHARE_MEDIA.WEIXIN, "微信客户端未安装")
                                }
                            }
                            1 -> {
                                findViewById<TextView>(R.id.tv_qq).text = "未绑定"
                                findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
                                    onLoginOther(SHARE_MEDIA.QQ, "QQ客户端未安装")
                                }
                            }
                        }
                    }

                    override fun onError(code: Int, entity: Throwable) {
                        dismissLoadDialog()
                        QMUITipDialogUtils.showQMUITipDialog(this@AccountSafeActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                    }
                })
            }
            .setCanceledOnTouchOutside(false)
            .create(R.style.DialogTheme2).show()
    }

    /**    第三方登录授权    **/
    fun onLoginOther(share_media: SHARE_MEDIA, tipWord: String) {
        // If the client app is missing, only the tip is shown and no load dialog is opened, so
        // nothing needs dismissing.
        if (UMShareLoginApi.getInstance().isInstall(this, share_media)) {
            showLoadDialog("")
            UMShareLoginApi.getInstance().getPlatformInfo(this, share_media, this)
        } else {
            QMUITipDialogUtils.showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, tipWord)
        }
    }

    override fun onStart(platform: SHARE_MEDIA) {

    }

    /**
     * Called after authorisation succeeds. It turns the platform profile into a bind request, and
     * the load dialog opened in onLoginOther stays up until that request's callbacks run.
     */
    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
        try {
            // If uid, name, iconurl or gender is missing, !! throws and the catch reports it as a
            // failed binding. No bind request is sent.
            val openId = data["uid"]!!
            val nick = data["name"]!!
            val headimg = data["iconurl"]!!
            val sex = data["gender"]!!
            // Any platform other than QQ is coded 0, which covers WeChat, the only other platform
            // onLoginOther is given here.
            val partyCode = when (platform) {
                SHARE_MEDIA.QQ -> 1
                else -> 0
            }
            // The two gender strings map to 1 and 2; anything else, including an empty value, maps
            // to 0.
            val sexCode = when {
                TextUtils.equals("男", sex) -> 1
                TextUtils.equals("女", sex) -> 2
                else -> 0
            }
            // On success, the returned list redraws both rows through onThirdPartySucceed, just
            // like the initial fetch.
            onNetRequest(BindThirdAction.newInstance(partyCode, openId, ThirdPartyLoginInfoResponse(
                headimg, nick, sexCode)), object : OnResponseListener<ThirdPartyResponse>() {
                override fun onSucceed(entity: MutableList<ThirdPartyResponse>) {
                    dismissLoadDialog()
                    onThirdPartySucceed(entity)
                }

                override fun onError(code: Int, entity: Throwable) {
                    dismissLoadDialog()
                    QMUITipDialogUtils.showQMUITipDialog(this@AccountSafeActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                }
            })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // A failure here goes to this activity's onError, which closes the load dialog and
            // shows the platform's failure tip.
            onError(platform, action, throwable)
        }
    }

    /**
     * An unlisted or null platform gets an empty tip.
     */
    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
        dismissLoadDialog()
        QMUITipDialogUtils.showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, when (platform) {
            SHARE_MEDIA.WEIXIN -> "微信绑定被取消！"
            SHARE_MEDIA.QQ -> "QQ绑定被取消！"
            else -> ""
        })
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        dismissLoadDialog()
        QMUITipDialogUtils.showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, when (platform) {
            SHARE_MEDIA.WEIXIN -> "微信绑定失败！"
            SHARE_MEDIA.QQ -> "QQ绑定失败！"
            else -> ""
        })
    }

    /**
     * Runs on the main thread because initData touches views. Only the user-info update event type
     * triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskData(event: MessageEvent) {
        if (event.eventType == MessageEvent.APP_USERINFO_UPDATE_EVENT) {
            initData()
        }
    }

    override fun supportEventBus() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to UMShareLoginApi, which may need them to finish an authorisation
        // started from this screen.
        UMShareLoginApi.getInstance().onActivityResult(this,requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // UMShareLoginApi is also told when the activity is destroyed.
        UMShareLoginApi.getInstance().onDestroy(this)
    }

    companion object{
        /**
         * Route path in the same form as the paths passed to ARouter.build above.
         */
        const val OPEN_ACTIVITY_ROUTE = "/mine/AccountSafeActivity"
    }
}
