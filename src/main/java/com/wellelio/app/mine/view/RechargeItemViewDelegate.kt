/*
 * Shows one purchasable product as a price and petal count, highlights the row from its isSelect
 * flag, and reports taps to the OnClickItemListener given in the constructor.
 */
package com.wellelio.app.mine.view

import android.widget.TextView
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.mine.response.ProductResponse
import com.owu.owu.R

class RechargeItemViewDelegate(var mListener: OnClickItemListener) :
    ItemViewDelegate<ProductResponse> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_recharge_layout
    }

    override fun onBindViewHolder(
        holder: ViewHolder?,
        t: ProductResponse,
        position: Int
    ) {
        val tv_price = holder?.getView<TextView>(R.id.tv_price)
        val tv_gift = holder?.getView<TextView>(R.id.tv_gift)

        // Both values go in through %s without number formatting, e.g. money 6 and count 60 give
        // "6元购买" and "60花瓣".
        tv_price?.text = String.format("%s元购买", t.money)
        tv_gift?.text = String.format("%s花瓣", t.count)
        // The click only reports the item, so the highlight moves only after the listener changes
        // isSelect and the row is rebound.
        holder?.itemView?.setSelected(t.isSelect)
        holder?.itemView?.setOnClickListener {
            mListener.onClickItem(t)
        }
    }

    override fun isForViewType(
        item: ProductResponse?,
        position: Int
    ): Boolean {
       return true
    }

    interface OnClickItemListener {
        fun onClickItem(e: ProductResponse)
    }
}
