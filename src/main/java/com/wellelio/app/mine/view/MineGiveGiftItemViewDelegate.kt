/*
 * Fills a row of the gifts-sent list with the other user's avatar, nickname, date and flower
 * count, and makes tapping the row start a chat with that user through NimUIKitUtils. createdTime
 * is shown as received, with no date formatting.
 */
package com.wellelio.app.mine.view

import android.widget.ImageView
import android.widget.TextView
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.gift.response.GiftFromMeResponse
import com.wellelio.app.nim.NimUIKitUtils
import com.owu.owu.R

class MineGiveGiftItemViewDelegate : ItemViewDelegate<GiftFromMeResponse> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_give_gift_layout
    }


    override fun onBindViewHolder(
        holder: ViewHolder?,
        t: GiftFromMeResponse,
        position: Int
    ) {

        val headImg = holder?.getView<ImageView>(R.id.iv_head)
        val tv_name = holder?.getView<TextView>(R.id.tv_name)
        val tv_gift = holder?.getView<TextView>(R.id.tv_give_gifts)
        val date = holder?.getView<TextView>(R.id.tv_date)
        ImageUtils.setImageUrl(headImg,t.headImg)
        tv_name?.text = t.nickName
        date?.text = t.createdTime
        // The flower value is inserted as-is through %s, e.g. flower 5 gives "赠送了给TA 5朵鲜花".
        tv_gift?.text = String.format("赠送了给TA %s朵鲜花",t.flower)

        holder?.itemView?.setOnClickListener {
            // The clicked view's context and targetUserId are handed to startP2PSession.
            NimUIKitUtils.startP2PSession(it.context,t.targetUserId)
        }
    }

    override fun isForViewType(
        item: GiftFromMeResponse?,
        position: Int
    ): Boolean {
        return true
    }

}
