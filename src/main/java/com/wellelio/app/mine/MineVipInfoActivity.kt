/*
 * Shows the current user's membership page. It displays the avatar and a badge for user level 2 or
 * 4 from AccountManager, plus VIP and SVIP titles and descriptions fetched by onUserLevelDescribe.
 * The right top-bar button opens the membership purchase dialog through PayUtils. initView sends
 * the description request as its last step. A failed request shows a tip and then closes the
 * activity.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.wellelio.app.mine.action.UserLevelDescribeAction
import com.wellelio.app.mine.response.UserLevelDescResponse
import com.wellelio.app.pay.utils.PayUtils
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.android.synthetic.main.activity_mine_vip_info.*

@Route(path = MineVipInfoActivity.OPEN_ACTIVITY_ROUTE)
class MineVipInfoActivity : AbsTitleFragmentActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarTitle("我的会员", Color.parseColor("#A493FF"))
        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))
        // The button is registered under qmui_right_view_id and labelled "开通会员". Tapping it opens
        // the purchase dialog.
        var btn = addRightTextButton("开通会员", R.id.qmui_right_view_id);
        btn.setTextColor(Color.parseColor("#FF3131"));
        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayUtils.showAccountVipDialog(this@MineVipInfoActivity)
            }

        })

        // Without stored user info, the avatar and badge are left as they are, but the description
        // request still runs.
        if (AccountManager.getUserInfo() != null) {
            ImageUtils.setImageUrl(iv_avatars, AccountManager.getUserInfo().headImg)
            // The badge is cleared first, so any level other than 2 (VIP) or 4 (SVIP) shows no
            // badge.
            iv_vip?.setImageBitmap(null)
            when (AccountManager.getUserInfo().userLevel) {
                2 ->
                    iv_vip?.setImageResource(R.mipmap.ic_user_vip)
                4 ->
                    iv_vip?.setImageResource(R.mipmap.ic_user_svip)
            }
        }
        onUserLevelDescribe()
    }

    fun onUserLevelDescribe() {
        showLoadDialog("")

        onNetRequest(UserLevelDescribeAction.newInstance(), object : OnResponseListener<UserLevelDescResponse>() {
            override fun onSucceed(entity: UserLevelDescResponse) {
                dismissLoadDialog()

                // The four text views are filled directly from the vip and svip entries of the
                // response.
                tv_vip_name.setText(entity.vip.title)
                tv_vip_content.setText(entity.vip.describe)
                tv_svip_name.setText(entity.svip.title)
                tv_svip_content.setText(entity.svip.describe)
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@MineVipInfoActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message,
                        object : Runnable {
                            override fun run() {
                                // finish runs as the tip dialog's callback, so the page closes
                                // after the error tip instead of staying open with empty
                                // descriptions.
                                finish()
                            }
                        })
            }

        })
    }

    override fun getContentView(): Int {
        return R.layout.activity_mine_vip_info
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/MineVipInfoActivity"
    }
}
