/*
 * Shows the notification settings screen. On setup it fetches the user's settings from the server
 * and sets seven switches from the result. Each switch tap sends that switch's fixed type code to
 * the server, and the switch is flipped back if the request fails. The "msg_notice" switch never
 * contacts the server: its value is kept in MMKV, defaults to true, and is passed to
 * NIMClient.toggleNotification. The type codes wired in initView and the response fields read in
 * onGetNoticeSet have to stay paired switch for switch.
 */
package com.wellelio.app.set

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.MMKVUtil
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.wellelio.app.order.action.GetNoticeSetAction
import com.wellelio.app.order.action.NoticeSetAction
import com.wellelio.app.order.response.NoticeSetResponse
import com.netease.nimlib.sdk.NIMClient
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.android.synthetic.main.activity_notice_set.*

public class NoticeSetActivity : AbsTitleFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE: String = "/set/NoticeSetActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置顶部栏背景颜色
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#A493FF"))
        setStatusBarMode(true)
    }

    override fun getContentView(): Int = R.layout.activity_notice_set

    override fun initView(savedInstanceState: Bundle?) {
        // The base class's back image is hidden so that the text button added below is the only
        // back control.
        mBackImage.visibility = View.GONE
        val backView = addLeftTextButton("  消息通知", R.id.qmui_left_btn_id)
        backView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_back_white, 0, 0, 0)
        backView.setTextColor(Color.parseColor("#FFFFFF"))
        backView.setOnClickListener { finish() }

        // A SwitchCompat has already toggled itself when its click listener runs, so the switch
        // shows the new state while the request is in flight. The codes go from 4 straight to 6,
        // so no switch sends 5.
        sc_secret.setOnClickListener {
            onNoticeSet(sc_secret, 1)
        }
        sc_gift.setOnClickListener {
            onNoticeSet(sc_gift, 2)
        }
        sc_comment.setOnClickListener {
            onNoticeSet(sc_comment, 3)
        }
        sc_focus_on.setOnClickListener {
            onNoticeSet(sc_focus_on, 4)
        }
        sc_praise.setOnClickListener {
            onNoticeSet(sc_praise, 6)
        }
        sc_push_dynamic.setOnClickListener {
            onNoticeSet(sc_push_dynamic, 7)
        }
        sc_sys_recomm.setOnClickListener {
            onNoticeSet(sc_sys_recomm, 8)
        }
        sc_notice.setOnClickListener {
            // The new state comes from the stored value, not from the already-toggled switch. For
            // example, a stored true gives false, which is saved and turns NIM notifications off,
            // so the switch and storage end up matching.
            sc_notice.isChecked = !(MMKVUtil.getValue("msg_notice", true) as Boolean)
            MMKVUtil.setValue("msg_notice", sc_notice.isChecked)
            NIMClient.toggleNotification(sc_notice.isChecked)
        }

        // A fresh install has nothing stored, so this switch starts checked.
        sc_notice.isChecked = MMKVUtil.getValue("msg_notice", true) as Boolean

        onGetNoticeSet()
    }

    // Sends only the type code, not the checked state, so the server decides the new value; on
    // failure the switch goes back to what it showed before the tap.
    fun onNoticeSet(sc: SwitchCompat, type: Int) {
        showLoadDialog("")
        onNetRequest(NoticeSetAction.newInstance(type), object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@NoticeSetActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, "操作成功！")
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@NoticeSetActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                // Flipping back to the pre-tap state only works if the switch has not changed
                // again since the tap.
                sc.isChecked = !sc.isChecked
            }
        })
    }


    // Every server-backed switch is overwritten from the response. If the load fails, the tip
    // dialog gets a callback that finishes the activity.
    fun onGetNoticeSet() {
        showLoadDialog("")
        onNetRequest(GetNoticeSetAction.newInstance(), object : OnResponseListener<NoticeSetResponse>() {
            override fun onSucceed(entity: NoticeSetResponse) {
                dismissLoadDialog()
                sc_secret.isChecked = entity.privateLetter
                sc_gift.isChecked = entity.reward
                sc_comment.isChecked = entity.comment
                sc_focus_on.isChecked = entity.focusOn
                sc_praise.isChecked = entity.giveALike
                sc_push_dynamic.isChecked = entity.releaseNews
                sc_sys_recomm.isChecked = entity.recommend
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@NoticeSetActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message) { finish() }
            }
        })
    }
}
