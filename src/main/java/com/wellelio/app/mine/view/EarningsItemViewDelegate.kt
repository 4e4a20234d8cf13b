package com.wellelio.app.mine.view

import android.widget.TextView
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.mine.response.GetIncomeResponse
import com.owu.owu.R

/**
 * The only delegate for its list. It accepts every item, so it must not share an adapter with
 * another delegate that also claims them all.
 */
class EarningsItemViewDelegate : ItemViewDelegate<GetIncomeResponse> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_earnings_layout
    }

    override fun onBindViewHolder(
        holder: ViewHolder?,
        t: GetIncomeResponse,
        position: Int
    ) {
        val tv_name = holder?.getView<TextView>(R.id.tv_name)
        val tv_price = holder?.getView<TextView>(R.id.tv_price)
        val tv_gift = holder?.getView<TextView>(R.id.tv_gift)
        val tv_date = holder?.getView<TextView>(R.id.tv_date)
        tv_name?.text = t.remark
        // A plus sign goes in front of the amount exactly as given, e.g. money "12.5" shows
        // "+12.5". No number formatting is applied; a missing amount shows blank.
        tv_price?.text = if (t.money == null) "" else String.format("+%s", t.money)
        tv_gift?.text = String.format("+%s花瓣", t.giftCount)
        tv_date?.text = t.createdTime
    }

    override fun isForViewType(
        item: GetIncomeResponse?,
        position: Int
    ): Boolean {
        // Always true, so this delegate handles every position.
        return true
    }
}
