/*
 * Fills a list row with a user's avatar, nickname and signature, and makes tapping the row open
 * the friend-details route with that user's id. The adapter inflates the layout from
 * getItemViewLayoutId and calls onBindViewHolder each time the row is bound.
 */
package com.wellelio.app.mine.view

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.main.response.MeetItemResponse
import com.owu.owu.R

class LookMeItemViewDelegate : ItemViewDelegate<MeetItemResponse> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_look_me_layout
    }

    override fun onBindViewHolder(
        holder: ViewHolder?,
        t: MeetItemResponse,
        position: Int
    ) {
        val iv_head = holder?.getView<ImageView>(R.id.iv_head)
        val tv_name = holder?.getView<TextView>(R.id.tv_name)
        val iv_signature = holder?.getView<TextView>(R.id.iv_signature)
        ImageUtils.setImageUrl(iv_head,t.headImg)
        tv_name?.text = t.nickName
        iv_signature?.text = t.signature

        // The listener is set again on every bind, so a recycled row opens the user it now shows
        // rather than an earlier one.
        holder?.itemView?.setOnClickListener {
            ARouter.getInstance().build("/details/FriendDetailsActivity").withString("USER_ID",t.id).navigation()
        }
    }

    override fun isForViewType(
        item: MeetItemResponse?,
        position: Int
    ): Boolean {
        // Claims every item at every position.
        return true
    }
}
