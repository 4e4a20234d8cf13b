/*
 * Checkout screen that creates a product order on the server when it opens and then pays for that
 * order through WeChat or Alipay. initView reads mProductId and mProductMoney, so both must be
 * filled from the intent before it runs. It starts the create-order request, which stores the
 * server response in mOrderResponse. The two payment views act as a choice through their selected
 * flags. The buy button calls onPayProductOrder, which sends the stored order result together with
 * a method code, then passes the server's answer to the WeChat SDK or to RequestTaskUtils.alipay.
 */
package com.wellelio.app.order

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.api.RequestTaskUtils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.wellelio.app.order.action.CreateProductOrderAction
import com.wellelio.app.order.action.PayProductOrderAction
import com.wellelio.app.order.response.OrderPayResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The path must stay equal to OPEN_ACTIVITY_ROUTE so ARouter can open this screen by that path.
 */
@Route(path = AddOrderActivity.OPEN_ACTIVITY_ROUTE)
class AddOrderActivity : AbsTitleFragmentActivity() {

    companion object {

        const val OPEN_ACTIVITY_ROUTE = "/order/AddOrderActivity"

        /**
         * These keys match the literal strings read by the generated injector, so renaming one
         * side alone stops the values from arriving.
         */
        const val PRODUCT_ID = "PRODUCT_ID"
        const val PRODUCT_MONEY = "PRODUCT_MONEY"
    }

    /**
     * 商品ID
     */
    @JvmField
    var mProductId: String? = ""

    /**
     * 商品金额
     */
    @JvmField
    var mProductMoney: String? = ""

    /**
     * Set only when order creation succeeds and null until then. Its result is sent as the order
     * reference in both pay requests.
     */
    var mOrderResponse: AbsResponse? = null

    override fun getContentView(): Int {
        return R.layout.activity_add_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)

        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))

        setBackImageResource(R.mipmap.ic_g_back)

        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))

        setTopBarTitle("订单结算", Color.parseColor("#A493FF"))

        // The request runs asynchronously, so the buy button becomes tappable before
        // mOrderResponse is set. A tap in that window does nothing.
        this.onCreateProductOrder()

        val tv_pay_agreement = findViewById<TextView>(R.id.tv_pay_agreement)
        tv_pay_agreement.text = Html.fromHtml(getString(R.string.pay_agreement_str1))

        findViewById<TextView>(R.id.tv_giftMoney).text = this.mProductMoney

        // Each tap selects one view and deselects the other. onPayProductOrder reads these flags,
        // so if neither view was selected, tapping buy does nothing.
        findViewById<TextView>(R.id.tv_pay_wechat)
                .setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        findViewById<TextView>(R.id.tv_pay_wechat).setSelected(true)
                        findViewById<TextView>(R.id.tv_pay_alipay).setSelected(false)
                    }
                })

        findViewById<TextView>(R.id.tv_pay_alipay)
                .setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        findViewById<TextView>(R.id.tv_pay_wechat).setSelected(false)
                        findViewById<TextView>(R.id.tv_pay_alipay).setSelected(true)
                    }
                })

        findViewById<Button>(R.id.btn_buy_withdrawal)
                .setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        this@AddOrderActivity.onPayProductOrder()
                    }
                })
    }

    /**
     * 支付订单
     *
     */
    fun onPayProductOrder() {
        // Guards against paying before order creation has returned, or after it failed.
        if (this.mOrderResponse == null) return
        val pay_wechat_selected = findViewById<TextView>(R.id.tv_pay_wechat).isSelected()
        // WeChat is checked first, so if both views were selected, WeChat would win.
        if (pay_wechat_selected) {
            showLoadDialog("")
            // 2 = 微信支付
            onNetRequest(PayProductOrderAction.newInstance(2, mOrderResponse?.result)
                    , object : OnResponseListener<OrderPayResponse>() {

                override fun onSucceed(payInfo: OrderPayResponse) {
                    dismissLoadDialog()

                    // Every PayReq field is copied unchanged from the server response, because the
                    // server's sign covers these exact values.
                    val msgApi = WXAPIFactory.createWXAPI(this@AddOrderActivity, null)
                    if (msgApi.isWXAppInstalled()) {
                        val request = PayReq();
                        request.appId = payInfo.appid
                        request.partnerId = payInfo.partnerid
                        request.prepayId = payInfo.prepayid
                        request.packageValue = payInfo.wxPackage
                        request.nonceStr = payInfo.noncestr
                        request.timeStamp = payInfo.timestamp
                        request.sign = payInfo.sign
                        msgApi.sendReq(request)
                    } else {
                        // No pay request is sent in this case, and the activity stays open.
                        QMUITipDialogUtils.showQMUITipFailDialog(this@AddOrderActivity, "未安装微信或微信版本不支持支付！")
                    }
                }

                // The loading dialog is closed on both outcomes so it cannot stay on screen.
                override fun onError(code: Int, entity: Throwable) {
                    dismissLoadDialog()
                    QMUITipDialogUtils.showQMUITipDialog(this@AddOrderActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                }
            })
        } else {
            val pay_alipay_selected = findViewById<TextView>(R.id.tv_pay_alipay).isSelected()
            if (pay_alipay_selected) {
                showLoadDialog("")
                // 1 = 支付宝支付
                onNetRequest(PayProductOrderAction.newInstance(1, mOrderResponse?.result)
                        , object : OnResponseListener<AbsResponse>() {

                    override fun onSucceed(payInfo: AbsResponse) {
                        dismissLoadDialog()

                        // The server's result string is handed unchanged to
                        // RequestTaskUtils.alipay, and the returned task is passed to
                        // onRxLifeCycle.
                        onRxLifeCycle(RequestTaskUtils.alipay(this@AddOrderActivity, payInfo.result, object : OnResponseListener<AbsResponse>() {

                            override fun onSucceed(entity: AbsResponse?) {
                                // The activity finishes only from the dialog's Runnable, so the
                                // success message is shown before the screen closes.
                                QMUITipDialogUtils.showQMUITipSuccessDialog(this@AddOrderActivity, "支付宝支付成功！", object : Runnable {
                                    override fun run() {
                                        finish()
                                    }
                                })
                            }

                            override fun onError(code: Int, entity: Throwable?) {
                                // Unlike order-creation failure, this error keeps the activity
                                // open, so the user can tap buy again for the same order.
                                super.onError(code, entity)
                                QMUITipDialogUtils.showQMUITipDialog(this@AddOrderActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity?.message)
                            }
                        }))
                    }

                    override fun onError(code: Int, entity: Throwable) {
                        dismissLoadDialog()
                        QMUITipDialogUtils.showQMUITipDialog(this@AddOrderActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                    }
                })
            }
        }
    }

    /**
     * Returning true tells the base class that this activity is used with ARouter.
     */
    override fun supportARouter(): Boolean {
        return true
    }

    /**
     * 创建订单
     *
     */
    fun onCreateProductOrder() {
        // The loading dialog shown here is closed in both callbacks below.
        showLoadDialog("")
        onNetRequest(CreateProductOrderAction.newInstance(mProductId)
                , object : OnResponseListener<AbsResponse>() {

            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()
                // From this point, onPayProductOrder stops returning early and can send a pay
                // request.
                mOrderResponse = entity
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                // Without an order there is nothing to pay, so the screen closes once the failure
                // dialog's Runnable runs.
                QMUITipDialogUtils.showQMUITipDialog(this@AddOrderActivity
                        , QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message, object : Runnable {
                    override fun run() {
                        finish()
                    }
                })
            }

        })
    }
}
