/*
 * Lets a real-name-verified user set a withdrawal account. onResume checks the AccountManager user
 * each time the screen returns: a verified user's real name is shown, otherwise the verification
 * dialog opens. It then loads the saved account into the input with GetBalanceAction. The confirm
 * button checks verification again, then either submits the typed account with
 * ManageWithdrawalAccountAction or opens the same dialog. The dialog leads to the real-name
 * screen, and coming back re-runs onResume.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.CustomDialog
import com.wellelio.app.login.action.ManageWithdrawalAccountAction
import com.wellelio.app.mine.action.GetBalanceAction
import com.wellelio.app.mine.response.GetBalanceResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.android.synthetic.main.activity_mine_alipay.*
import kotlinx.android.synthetic.main.dialog_real_name_authentication.view.*

@Route(path = MineAlipayActivity.OPEN_ACTIVITY_ROUTE)
class MineAlipayActivity : AbsTitleFragmentActivity() {
    override fun getContentView(): Int = R.layout.activity_mine_alipay
    override fun initView(savedInstanceState: Bundle?) {
        setTopBarTitle("添加支付宝", Color.parseColor("#A493FF"))
        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#ffffff"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))

        // Verification status is read from AccountManager at click time, so a verification
        // finished elsewhere counts without reopening this screen.
        qm_btn.setOnClickListener {
            if (AccountManager.getUserInfo().isRealName) {
                onManageWithdrawalAccount()
            } else {
                onRealNameAuthentication()
            }
        }
    }

    override fun supportARouter(): Boolean = true

    /**
     * 添加提现账户
     */
    fun onManageWithdrawalAccount() {
        val account = et_drawal_account.text.toString()
        // Only an empty field is rejected here, with a failure tip and no request. Text made only
        // of spaces passes on.
        if (TextUtils.isEmpty(account)) {
            QMUITipDialogUtils.showQMUITipFailDialog(this, "请输入支付宝账户！")
            return
        }
        showLoadDialog("")
        onNetRequest(
            ManageWithdrawalAccountAction.newInstance(account, 1),
            object : OnResponseListener<AbsResponse>() {
                // The loading dialog is closed first. The activity finishes only from the success
                // tip's callback, after the tip is done.
                override fun onSucceed(entity: AbsResponse) {
                    dismissLoadDialog()
                    QMUITipDialogUtils.showQMUITipDialog(this@MineAlipayActivity, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, "操作成功！"
                    ) { finish() }
                }

                override fun onError(
                    code: Int,
                    entity: Throwable
                ) {
                    // On failure the screen stays open with the typed account intact, so the user
                    // can correct it and retry.
                    dismissLoadDialog()
                    QMUITipDialogUtils.showQMUITipDialog(
                        this@MineAlipayActivity,
                        QMUITipDialog.Builder.ICON_TYPE_FAIL,
                        entity.message
                    )
                }
            })
    }

    // This runs on every resume, including the return from the real-name screen. An unverified
    // user therefore sees the dialog again, and the account request runs again.
    override fun onResume() {
        super.onResume()
        if (AccountManager.getUserInfo().isRealName) {
            tv_realName.text = AccountManager.getUserInfo().realName
        } else {
            onRealNameAuthentication()
        }
        onLoadData()
    }

    fun onLoadData() {
        showLoadDialog("")
        onNetRequest(GetBalanceAction.newInstance(), object : OnResponseListener<GetBalanceResponse>() {
            override fun onSucceed(entity: GetBalanceResponse) {
                dismissLoadDialog()
                // This replaces whatever is currently typed in the account field with the account
                // from the server.
                et_drawal_account.setText(entity.account)
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(
                    this@MineAlipayActivity,
                    QMUITipDialog.Builder.ICON_TYPE_FAIL,
                    entity.message
                )
            }
        })
    }

    /***
     * 实名认证
     */
    fun onRealNameAuthentication() {
        // The layout is inflated with no parent, so the dialog owns the view. Its button is looked
        // up from this view, not from the activity.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_real_name_authentication, null)
        val mBindDialog: CustomDialog = CustomDialog.DialogUtil(this)
            .setAnimStyleResId(R.style.WmDialog_Window_Center)
            .setCustomLayout(view)
            .showCenter()
        // Closes the dialog before navigating, so it is not left open behind the real-name screen.
        view.qrb_real_name_authentication.setOnClickListener {
            mBindDialog.dismiss()
            ARouter.getInstance().build("/mine/RealNameAuthActivity").navigation()
        }
        mBindDialog.show()
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/MineAlipayActivity"
    }
}
