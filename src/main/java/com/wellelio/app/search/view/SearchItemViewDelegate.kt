package com.wellelio.app.search.view

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.main.response.MeetItemResponse
import com.owu.owu.R

/**
 * A user found by the search; a tap opens the user's profile.
 */
class SearchItemViewDelegate : ItemViewDelegate<MeetItemResponse> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_search_user_layout
    }

    override fun isForViewType(item: MeetItemResponse?, position: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: ViewHolder, t: MeetItemResponse, position: Int) {
        ImageUtils.setImageUrl(holder.getView<ImageView>(R.id.iv_head_img), t.headImg)
        holder.getView<TextView>(R.id.tv_nick_name).text = t.nickName
        holder.getView<TextView>(R.id.tv_info).text = String.format("%s岁 %skm", t.age, t.distanceStr)
        holder.itemView.setOnClickListener {
            ARouter.getInstance()
                    .build("/details/FriendDetailsActivity")
                    .withString("USER_ID", t.id)
                    .navigation()
        }
    }
}
