/*
 * Loads one user's profile by user_id and shows the picture, the name with occupation, the
 * signature and a follow button. The look and action of that button depend on the returned
 * focusState. onCreate lays out the top bar and then calls initData, so user_id must already hold
 * its injected value by then. Only the not-followed state (0) gives the button an action: it opens
 * a gift dialog and, after a successful gift, opens the friend details screen and closes this one.
 */
package com.wellelio.app.details

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.wellelio.app.details.action.FindUserAction
import com.wellelio.app.gift.response.GiftResponse
import com.wellelio.app.gift.utils.GiftUtils
import com.wellelio.app.login.response.UserInfoResponse
import com.wellelio.app.nim.session.action.GiftActionListener
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

@Route(path = FocusAndPresentActivity.OPEN_ACTIVITY_ROUTE)
class FocusAndPresentActivity : AbsFragmentActivity() {
    @JvmField
    var user_id: String? = ""
    companion object{
        const val OPEN_ACTIVITY_ROUTE = "/mine/FocusAndPresentActivity"
        const val USER_ID = "USER_ID"
    }
    override fun supportARouter(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_focus_and_present)
        // Padding the top-bar container by the status bar height keeps its content from sitting
        // under the status bar.
        val statusBarHeight: Int = QMUIDisplayHelper.getStatusBarHeight(this)
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, statusBarHeight, 0, 0)
        val topbarLeftBtn = findViewById<QMUITopBar>(R.id.qumi_topbar).addLeftTextButton(
            "  返回",
            R.id.qmui_left_btn_id
        )
        // All-zero values remove the top bar's bottom divider.
        findViewById<QMUITopBar>(R.id.qumi_topbar).updateBottomDivider(0, 0, 0, 0)
        topbarLeftBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.mipmap.ic_back_white, 0, 0, 0
        )
        topbarLeftBtn.setTextColor(Color.parseColor("#FFFFFF"))
        topbarLeftBtn.setOnClickListener { finish() }
        initData()
    }

    /**
     * The load dialog shown here is dismissed in both callbacks, so every finished request clears
     * it.
     */
    fun initData() {
        showLoadDialog("")
        onNetRequest(FindUserAction.newInstance(user_id), object : OnResponseListener<UserInfoResponse>() {
            override fun onSucceed(response: UserInfoResponse?) {
                this@FocusAndPresentActivity.dismissLoadDialog()
                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.bg_img),response?.headImg)
                // For example, nickName "Ann" with an empty occupation gives "Ann."; a null
                // nickName prints as "null" because String.format renders null that way.
                findViewById<TextView>(R.id.tv_name_occupation).text =
                    String.format("%s.%s", response?.nickName, if(TextUtils.isEmpty(response?.occupation)) "" else response?.occupation)
                findViewById<TextView>(R.id.tv_signature).text = response?.signature
                // Clearing the compound drawables first leaves the button text-only whatever the
                // focusState is.
                findViewById<QMUIRoundButton>(R.id.qrb_focus)?.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                // focusState 0, 1 and 2 each restyle the button; any other value, or a null
                // response, leaves its text and colors as the layout set them.
                when(response?.focusState){
                    0 -> {
                        findViewById<QMUIRoundButton>(R.id.qrb_focus)?.text = "赠送并关注"
                        findViewById<QMUIRoundButton>(R.id.qrb_focus)?.setBackgroundColor(Color.parseColor("#A493FF"))
                        findViewById<QMUIRoundButton>(R.id.qrb_focus)?.setTextColor(Color.parseColor("#FFFFFF"))
                        findViewById<QMUIRoundButton>(R.id.qrb_focus).setOnClickListener {
                            // The dialog is opened with a constant first string, the viewed user's
                            // id and an empty string; only the success callback does anything.
                            GiftUtils.showGiveGiftDialog(this@FocusAndPresentActivity,
                                "f2c91840d009430b9e7795bf2aaa3d85",response?.id,"",object :
                                    GiftActionListener {
                                    override fun onGiftSuccess(giftResponse: GiftResponse?) {
                                        QMUITipDialogUtils.showQMUITipSuccessDialog(this@FocusAndPresentActivity,"关注成功！",object :
                                            Runnable{
                                            override fun run() {
                                                // Navigation runs inside the Runnable handed to the
                                                // success tip, and finish then removes this screen
                                                // so that back does not return to it.
                                                ARouter.getInstance()
                                                    .build("/details/FriendDetailsActivity")
                                                    .withString("USER_ID", response?.id)
                                                    .navigation()

                                                this@FocusAndPresentActivity.finish()
                                            }
                                        })

                                     }

                                    override fun onClose() {
                                    }

                                })
                        }
                    }
                    // States 1 and 2 only change the label and set a grey background; no click
                    // listener is attached here.
                    1 -> {
                        findViewById<QMUIRoundButton>(R.id.qrb_focus)?.text = "已关注"
                        findViewById<QMUIRoundButton>(R.id.qrb_focus)?.setBackgroundColor(Color.parseColor("#EEEEEE"))
                    }
                    2 -> {
                        findViewById<QMUIRoundButton>(R.id.qrb_focus)?.text = "互相关注"
                        findViewById<QMUIRoundButton>(R.id.qrb_focus)?.setBackgroundColor(Color.parseColor("#EEEEEE"))
                    }
                }
            }

            // On failure only the dialog is dismissed; the views keep their layout content and the
            // request is not retried.
            override fun onError(code: Int, error: Throwable?) {
                dismissLoadDialog()
            }

        })
    }
}
