/*
 * Shows a wallet screen with two pages, recharge and earnings, in a ViewPager with custom tabs,
 * and one action button whose label and target follow the current page. onResume calls onLoadData,
 * which fetches the balance and then installs a page-change listener holding that response. The
 * listener writes the header labels and figures for whichever page is selected. A selected product
 * arrives separately as an EventBus event into mProductResponse. The buy button reads that product
 * to open the order page, or shows a failure tip when none is chosen.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.receiver.CommPagerAdapter
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.google.android.material.tabs.TabLayout
import com.wellelio.app.mine.action.GetBalanceAction
import com.wellelio.app.mine.response.GetBalanceResponse
import com.wellelio.app.mine.response.ProductResponse
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers this path with ARouter, so other screens open this activity by the route string rather
 * than by class.
 */
@Route(path = MineWalletActivity.OPEN_ACTIVITY_ROUTE)
class MineWalletActivity: AbsFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/MineWalletActivity"
    }

    /**
     * Index order is relied on elsewhere: 0 is the recharge page and 1 the earnings page, matching
     * the tab views, the button's when branches and the listener's positions.
     */
    private val mFragments: ArrayList<Fragment> = ArrayList<Fragment>()
    var mGetBalanceResponse: GetBalanceResponse? = null
    /**
     * Null means no product is chosen, and onCreateProductOrder then refuses to open the order
     * page.
     */
    var mProductResponse: ProductResponse? = null
    /**
     * Kept so the next successful load can remove this listener before adding its replacement,
     * leaving only one attached.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    override fun supportEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_wallet)
        val statusHeight: Int = QMUIStatusBarHelper.getStatusbarHeight(this)
        // Pads the toolbar down by the status bar height so its contents sit below the status bar.
        findViewById<RelativeLayout>(R.id.rl_toolbar).setPadding(0, statusHeight, 0, 0)
        // "#00000000" is fully transparent ARGB, so the top bar shows the layout behind it.
        findViewById<QMUITopBar>(R.id.qumi_topbar).setBackgroundColor(Color.parseColor("#00000000"))
        findViewById<QMUITopBar>(R.id.qumi_topbar).updateBottomDivider(0, 0, 0, 0)
        findViewById<QMUITopBar>(R.id.qumi_topbar).addLeftBackImageButton().setOnClickListener { finish() }
        val qmuiBtn: Button = findViewById<QMUITopBar>(R.id.qumi_topbar).addRightTextButton("明细", R.id.qmui_right_view_id)
        qmuiBtn.setOnClickListener { ARouter.getInstance().build("/mine/EarningListActivity").navigation() }

        // Clearing first keeps the list at exactly two fragments if onCreate runs again on this
        // instance.
        mFragments.clear()
        mFragments.add(RechargeFragment.newInstance())
        mFragments.add(EarningsFragment.newInstance())
        findViewById<ViewPager>(R.id.view_pager).adapter = CommPagerAdapter(supportFragmentManager, mFragments)
        // With the limit equal to the page count, both fragments stay alive while switching, so
        // neither page is rebuilt on a swipe.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = mFragments.size
        // setupWithViewPager creates the tabs from the adapter, so getTabAt returns tabs only
        // after this call, and the custom views must be set afterwards.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
        // Both tabs inflate the same layout; they differ only in text and in the left or right
        // rounded background.
        val leftTabView: View = LayoutInflater.from(this).inflate(R.layout.layout_tab_wallet_left, null)
        leftTabView.findViewById<TextView>(R.id.tv_tab).text = "充值"
        leftTabView.setBackgroundResource(R.drawable.tab_round_left_cir)
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.customView = leftTabView
        val rightTabView: View = LayoutInflater.from(this).inflate(R.layout.layout_tab_wallet_left, null)
        rightTabView.findViewById<TextView>(R.id.tv_tab).text = "收益"
        rightTabView.setBackgroundResource(R.drawable.tab_round_right_cir)
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)?.customView = rightTabView


        findViewById<Button>(R.id.btn_buy_withdrawal).setOnClickListener {
            // Positions outside 0 and 1 match no branch, so the click does nothing.
            when (findViewById<ViewPager>(R.id.view_pager).currentItem) {
                0 -> {
                    //充值->跳转到购买页面
                    onCreateProductOrder()
                }

                1 -> {
                    //收益->跳转到提现页面
                    ARouter.getInstance().build("/mine/WithDrawalActivity").navigation()
                }
            }
        }

    }

    /**
     * 发布订单  跳转到订单确认页
     */
    fun onCreateProductOrder() {
        if (mProductResponse != null) {
            // The product id and its amount travel as string extras to the order confirmation
            // page.
            ARouter.getInstance().build("/order/AddOrderActivity")
                    .withString(
                            "PRODUCT_ID",
                            mProductResponse?.id
                    )
                    .withString(
                            "PRODUCT_MONEY",
                            mProductResponse?.money.toString()
                    )
                    .navigation()
        } else {
            QMUITipDialogUtils.showQMUITipFailDialog(this, "请选择商品！")
        }

    }

    /**
     * Delivered on the main thread because the handler writes to views, and non-sticky so events
     * posted before registration are not replayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onRefreshTaskData(event: MessageEvent) {
        // Event type 80 carries the selected product as the first value; null (the list was
        // reloaded) clears the choice and shows "0" on the recharge page (the earnings page keeps
        // its amount), and a missing or wrongly typed value lands in the catch and shows "0".
        if (event.eventType == MessageEvent.APP_SELECT_PRODUCT_REFRESH) {
            try {
                mProductResponse = event.values.get(0) as ProductResponse?

                if (findViewById<ViewPager>(R.id.view_pager).currentItem == 0)
                    findViewById<TextView>(R.id.tv_giftMoney).text = mProductResponse?.money?.toString() ?: "0"
            } catch (e: Throwable) {
                e.printStackTrace()
                findViewById<TextView>(R.id.tv_giftMoney).text = "0"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the balance is refreshed when the user comes back from the
        // purchase or withdrawal screens.
        onLoadData()
    }


    fun onLoadData() {
        showLoadDialog("")
        onNetRequest(GetBalanceAction.newInstance(),
            object : OnResponseListener<GetBalanceResponse>() {
                override fun onSucceed(entity: GetBalanceResponse) {
                    mGetBalanceResponse = entity
                    dismissLoadDialog()
                    findViewById<TextView>(R.id.tv_wallet_info).text = entity.balanceFlower.toString()
                    // Each successful load replaces the previous load's listener with one that
                    // captures the entity from this response.
                    mPageChangeListener?.let { findViewById<ViewPager>(R.id.view_pager).removeOnPageChangeListener(it) }
                    // The new listener closes over this response's entity, so later swipes show
                    // the figures from the latest load.
                    mPageChangeListener = object :
                        ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {

                        }

                        // The header labels, figures and button text are switched here, on a swipe
                        // and after each load for the page then shown.
                        override fun onPageSelected(position: Int) {
                            when (position) {
                                0 -> {
                                    if (mProductResponse != null) {
                                        findViewById<TextView>(R.id.tv_giftMoney).text =
                                            mProductResponse?.money.toString()
                                    } else {
                                        findViewById<TextView>(R.id.tv_giftMoney).text = "0"
                                    }
                                    findViewById<TextView>(R.id.tv_wallet_title).text = "我的花瓣"
                                    // Written again here because selecting page 1 overwrites
                                    // tv_wallet_info with the gift count.
                                    findViewById<TextView>(R.id.tv_wallet_info).text = entity.balanceFlower.toString()
                                    findViewById<TextView>(R.id.tv_title_price).text = "支付金额"
                                    findViewById<Button>(R.id.btn_buy_withdrawal).text = "购买"
                                }
                                1 -> {
                                    findViewById<TextView>(R.id.tv_wallet_title).text = "总获礼物数"
                                    findViewById<TextView>(R.id.tv_wallet_info).text = entity.giftCount.toString()
                                    findViewById<TextView>(R.id.tv_giftMoney).text =
                                        entity.giftMoney.toDouble().toString()
                                    findViewById<TextView>(R.id.tv_title_price).text = "收益金额"
                                    findViewById<Button>(R.id.btn_buy_withdrawal).text = "提现"

                                }
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }

                    }
                    findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(mPageChangeListener!!)
                    // Adding a listener does not report the page already selected, so it is called
                    // by hand to fill the header without waiting for a swipe.
                    mPageChangeListener!!.onPageSelected(findViewById<ViewPager>(R.id.view_pager).currentItem)
                }

                // On failure the previous listener and the texts already shown stay as they were;
                // only the loading dialog is closed and the message shown.
                override fun onError(code: Int, entity: Throwable) {
                    dismissLoadDialog()
                    QMUITipDialogUtils.showQMUITipDialog(this@MineWalletActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                }

            })
    }


}
