/*
 * Shows the privacy settings screen. Two switches use the same set and get endpoints as the
 * notification screen, with type codes 9 and 10. A text row opens the black list through an
 * ARouter route. During setup the screen also asks for the contacts permission. The permsType
 * field is set just before that request, and onHasPermissionsdDo reads it to pick the action to
 * run once the permission is granted.
 */
package com.wellelio.app.set

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.wellelio.app.order.action.GetNoticeSetAction
import com.wellelio.app.order.action.NoticeSetAction
import com.wellelio.app.order.response.NoticeSetResponse
import com.wellelio.app.utils.PermsUtils
import com.wellelio.app.utils.contact.ContactUtils
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.android.synthetic.main.activity_privacy_set.*

public class PrivacySetActivity : AbsTitleFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE: String = "/set/PrivacySetActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置顶部栏背景颜色
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#A493FF"))
        setStatusBarMode(true)
    }

    override fun getContentView(): Int = R.layout.activity_privacy_set

    override fun initView(savedInstanceState: Bundle?) {
        mBackImage.visibility = View.GONE
        val backView = addLeftTextButton("  隐私", R.id.qmui_left_btn_id)
        backView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_back_white, 0, 0, 0)
        backView.setTextColor(Color.parseColor("#FFFFFF"))
        backView.setOnClickListener { finish() }

        sc_comment.setOnClickListener {
            onNoticeSet(sc_comment, 9)
        }
        sc_contact.setOnClickListener {
            onNoticeSet(sc_contact, 10)
        }
        tv_black_list.setOnClickListener {
            // This path must match the route registered on the target activity, or navigation
            // finds nothing.
            ARouter.getInstance().build("/dynamic/BlackListActivity").navigation()
        }

        // The settings load and the permission request both start here, and neither waits for the
        // other.
        onGetNoticeSet()

        // Setting permsType to 1 before the request makes the grant callback refresh phone
        // contacts.
        permsType = 1
        requiresPermission(PermsUtils.getContactPerms())
    }

    override fun onHasPermissionsdDo(vararg perms: String?) {
        // Any other permsType value does nothing when the permission is granted.
        when (permsType) {
            1 -> ContactUtils.onUpdatePhoneContacts()
        }
    }

    // Only the type code is sent; on failure the switch is restored to its prior state.
    fun onNoticeSet(sc: SwitchCompat, type: Int) {
        showLoadDialog("")
        onNetRequest(NoticeSetAction.newInstance(type), object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@PrivacySetActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, "操作成功！")
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@PrivacySetActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                sc.isChecked = !sc.isChecked
            }
        })
    }


    // Of the shared settings response, only two fields are read: isFrendComment sets the comment
    // switch and isNotShow sets the contact switch.
    fun onGetNoticeSet() {
        showLoadDialog("")
        onNetRequest(GetNoticeSetAction.newInstance(), object : OnResponseListener<NoticeSetResponse>() {
            override fun onSucceed(entity: NoticeSetResponse) {
                dismissLoadDialog()
                sc_comment.isChecked = entity.isFrendComment
                sc_contact.isChecked = entity.isNotShow
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                // Closing the screen on a failed load keeps the user from toggling switches whose
                // real state was never fetched.
                QMUITipDialogUtils.showQMUITipDialog(this@PrivacySetActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message) { finish() }
            }
        })
    }


}
