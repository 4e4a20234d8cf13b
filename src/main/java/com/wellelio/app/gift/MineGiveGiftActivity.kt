/*
 * Shows a paged, pull-to-refresh list of GiftFromMeResponse items under a white top bar whose left
 * text button finishes the activity. The swipe layout drives loading: it calls onLoadData with a
 * page number, the request's list is handed back to the layout, and the response's last-page flag
 * is kept here for isLastPage to report.
 */
package com.wellelio.app.gift

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.wellelio.app.gift.action.GiftFromMeListAction
import com.wellelio.app.gift.response.GiftFromMeListResponse
import com.wellelio.app.gift.response.GiftFromMeResponse
import com.wellelio.app.mine.view.MineGiveGiftItemViewDelegate
import com.owu.owu.R
import kotlinx.android.synthetic.main.activity_mine_give_gift_list.*

@Route(path = MineGiveGiftActivity.OPEN_ACTIVITY_ROUTE)
class MineGiveGiftActivity: AbsTitleFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<GiftFromMeResponse> {

    private val data_list = mutableListOf<GiftFromMeResponse>()
    // Last-page flag of the most recent successful response, read back by isLastPage(Int).
    private var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setTopBarBottomDivider(0, 0,1, Color.parseColor("#B5B4B4"))
        setStatusBarMode(true)

        // The default back image is hidden, so the left text button with its own back icon is the
        // only back control on the bar.
        mBackImage.visibility = View.GONE
        val leftButton = addLeftTextButton("  送出的礼物", R.id.qmui_left_btn_id)
        leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_g_back, 0, 0, 0)
        leftButton.setTextColor(Color.parseColor("#8771FF"))
        leftButton.setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Passing this activity as the listener lets the layout call onLoadData and isLastPage as
        // it pages.
        swipe_refresh.setAdapter(1, true, this, MineGiveGiftItemViewDelegate())
    }

    override fun onLoadData(mPage: Int) {
        onNetRequest(GiftFromMeListAction.newInstance(mPage), object : OnResponseListener<GiftFromMeListResponse>(){
            override fun onSucceed(entity: GiftFromMeListResponse?) {
                // A null response (or a null flag) throws NullPointerException before any list
                // reaches the layout; past this line entity is known non-null, so entity.list can
                // be read directly.
                this@MineGiveGiftActivity.isLastPage = entity?.isLastPage ?: throw NullPointerException()
                swipe_refresh.OnLoadData(entity.list)
            }

            override fun onError(code: Int, entity: Throwable) {
                // The layout shows the throwable's message in its error view, which may be null.
                swipe_refresh.onLoadErrView(entity.message)
            }
        })
    }

    override fun isIdEquals(e1: GiftFromMeResponse?, e2: GiftFromMeResponse?): Boolean {
        return false
    }

    // The page number is ignored; the answer is whatever the last successful load reported.
    override fun isLastPage(i: Int): Boolean {
        return this.isLastPage
    }

    override fun getContentView(): Int {
        return R.layout.activity_mine_give_gift_list
    }

    companion object {
        public const val OPEN_ACTIVITY_ROUTE = "/mine/MineGiveGiftActivity"
    }
}
