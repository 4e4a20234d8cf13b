/*
 * Binds one row of a ranked user list: it loads the avatar from headImg, fills in the nickname and
 * flower count, and chooses a rank badge from the row's position. Tapping the row opens the friend
 * details route and passes the row's userId. The delegate holds no state between binds, so each
 * row depends only on its item and position.
 */
package com.wellelio.app.details.view

import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.details.response.UserFlowerItemResponse
import com.owu.owu.R

class UserFlowersItemViewDelegate : ItemViewDelegate<UserFlowerItemResponse>{

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_flowers_layout
    }

    /**
     * Returns true for every item, so in an adapter with several delegates this one claims every
     * row.
     */
    override fun isForViewType(item: UserFlowerItemResponse, position: Int): Boolean {
        return true
    }

    /**
     * The holder is nullable, so every lookup and the click listener use safe calls, and a null
     * holder binds nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder?, t: UserFlowerItemResponse, position: Int) {
        val mHead = holder?.getView<ImageView>(R.id.iv_head_icon)
        val mTop = holder?.getView<ImageView>(R.id.iv_top)
        val mName = holder?.getView<TextView>(R.id.tv_name)
        val mContent = holder?.getView<TextView>(R.id.tv_content)
        val mFlower = holder?.getView<TextView>(R.id.tv_flowers)
        ImageUtils.setImageUrl(mHead, t.headImg)
        mName?.text = t.nickName
        // The string template turns the count into text before it is assigned to the TextView.
        mFlower?.text = "${t.flower}"
        // The listener is set again on each bind, so a recycled row opens the user of its current
        // item and not an earlier one.
        holder?.itemView?.setOnClickListener {
            ARouter.getInstance().build("/details/FriendDetailsActivity")
                .withString("USER_ID", t.userId)
                .navigation()

        }
        // The first three positions get their own rank badge
        when (position) {
            0 -> {
                mTop?.setImageResource(R.mipmap.bg_user_rank_f)
            }
            1 -> {
                mTop?.setImageResource(R.mipmap.bg_user_rank_s)
            }
            2 -> {
                mTop?.setImageResource(R.mipmap.bg_user_rank_t)
            }
            else -> {
                // Position 3 and every later row share one badge; for example, position 7 gets
                // bg_user_rank_ff. Because a badge is set on every bind, a recycled row never
                // keeps a top-three image.
                mTop?.setImageResource(R.mipmap.bg_user_rank_ff)
            }
        }
    }
}
