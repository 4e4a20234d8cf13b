package com.wellelio.app.search.view

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.search.response.ArticleItemResponse
import com.owu.owu.R

/**
 * A hot-spot article row; a tap opens its link in the web page screen.
 */
class HotSpotItemViewDelegate : ItemViewDelegate<ArticleItemResponse> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_hot_spot_layout
    }

    override fun isForViewType(item: ArticleItemResponse?, position: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: ViewHolder, t: ArticleItemResponse, position: Int) {
        ImageUtils.setImageUrl(holder.getView<ImageView>(R.id.iv_icon), t.icon)
        holder.getView<TextView>(R.id.tv_title).text = t.title
        holder.getView<TextView>(R.id.tv_introduction).text = t.introduction
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/comm/WebViewActivity")
                    .withString("title", t.title)
                    .withString("url", t.link)
                    .navigation()
        }
    }
}
