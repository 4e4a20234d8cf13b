/*
 * Shows the withdrawable balance and the linked withdrawal account, and submits withdrawal
 * requests. Each onResume reloads the balance through GetBalanceAction into mGetBalanceResponse,
 * then shows either the account or an add-account icon. The account row, the fill-all link and the
 * submit button do nothing until that first load succeeds. onTackMoney requires a linked account
 * and a non-empty amount, then sends WalletTackMoneyAction and closes the screen after the success
 * tip.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.wellelio.app.mine.action.GetBalanceAction
import com.wellelio.app.mine.action.WalletTackMoneyAction
import com.wellelio.app.mine.response.GetBalanceResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 提现
 */
class WithDrawalActivity:AbsTitleFragmentActivity() {

    companion object{
        const val OPEN_ACTIVITY_ROUTE = "/mine/WithDrawalActivity"
    }

    /**
     * Null until the first balance load succeeds, and replaced on every later successful load; a
     * failed load keeps the previous value.
     */
    var mGetBalanceResponse: GetBalanceResponse?=null
    override fun initView(savedInstanceState: Bundle?) {
        setTopBarTitle("提现",Color.parseColor("#A493FF"))
        setStatusBarMode(true)

        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#ffffff"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarBottomDivider(0,0,1,Color.parseColor("#B5B4B4"))

        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            // After the user returns from this route, onResume reloads the balance, so a newly
            // added account appears without any extra code.
            if (mGetBalanceResponse!=null)ARouter.getInstance().build("/mine/MineAlipayActivity").navigation()
        }
        findViewById<TextView>(R.id.tv_all_with_drawal).setOnClickListener {
            if (mGetBalanceResponse!=null)
                // Fills the amount field with the full withdrawable balance; for example, a
                // giftMoney of 25.5 gives the text "25.5".
                findViewById<EditText>(R.id.et_input).setText(String.format("%s",mGetBalanceResponse?.giftMoney))
        }
        findViewById<QMUIRoundButton>(R.id.qm_btn).setOnClickListener {
            onTackMoney()
        }
    }
    fun onTackMoney(){
        // The checks run in a fixed order: loaded response, then linked account, then entered
        // amount. Only the first failing check shows a tip.
        if (mGetBalanceResponse==null)return
        if (TextUtils.isEmpty(mGetBalanceResponse?.account)){
            QMUITipDialogUtils.showQMUITipFailDialog(this,"请添加提现账户！")
            return
        }
        // The amount is sent as the entered text; the only local check is that it is not empty.
        val money = findViewById<EditText>(R.id.et_input).text.toString()
        if (TextUtils.isEmpty(money)){
            QMUITipDialogUtils.showQMUITipFailDialog(this,"请输入提现金额！")
            return
        }
        showLoadDialog("")
        onNetRequest(WalletTackMoneyAction.newInstance(money,mGetBalanceResponse?.account),object :OnResponseListener<AbsResponse>(){
            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@WithDrawalActivity,QMUITipDialog.Builder.ICON_TYPE_SUCCESS,"提现成功！", Runnable {
                    finish()
                })
            }
            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@WithDrawalActivity,QMUITipDialog.Builder.ICON_TYPE_FAIL,entity.message)
            }
        })
    }

    /**
     * Reloading on every resume keeps the balance and account current after withdrawing or after
     * returning from the account screen.
     */
    override fun onResume() {
        super.onResume()
        onLoadData()
    }
    fun onLoadData(){
        showLoadDialog("")
        onNetRequest(GetBalanceAction.newInstance(),object :OnResponseListener<GetBalanceResponse>(){
            override fun onSucceed(entity: GetBalanceResponse) {
                dismissLoadDialog()
                mGetBalanceResponse = entity
                // A non-empty account shows the update link and the account text. An empty account
                // shows the add icon and leaves the account text unchanged.
                if (!TextUtils.isEmpty(entity.account)) {
                    findViewById<TextView>(R.id.tv_update_account).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_add_account).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_drawal_account).text = entity.account
                }else{
                    findViewById<TextView>(R.id.tv_update_account).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_add_account).visibility = View.VISIBLE
                }

                findViewById<TextView>(R.id.tv_giftMoney).text = String.format("可提余额：\u00a5%s",entity.giftMoney)
            }
            // On failure the views keep their previous contents and mGetBalanceResponse is not
            // cleared.
            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@WithDrawalActivity,QMUITipDialog.Builder.ICON_TYPE_FAIL,entity.message)
            }
        })
    }
    override fun getContentView(): Int {
        return R.layout.activity_with_drawal
    }
}
