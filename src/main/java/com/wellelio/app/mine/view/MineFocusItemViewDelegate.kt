/*
 * Fills a followed-user row with avatar, nickname and signature, and styles a follow button from
 * focusState. Taps on the button go to the OnFocusListener passed in the constructor, which
 * decides what to do with the item. Taps elsewhere on the row open the friend-details route with
 * the user's id. Rows are recycled, so each bind resets the button before the per-state styling.
 */
package com.wellelio.app.mine.view

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.main.response.MeetItemResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

class MineFocusItemViewDelegate(var mListener: OnFocusListener) : ItemViewDelegate<MeetItemResponse> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mine_focus_layout
    }

    override fun onBindViewHolder(
        holder: ViewHolder?,
        t: MeetItemResponse,
        position: Int
    ) {
        val iv_head = holder?.getView<ImageView>(R.id.iv_head)
        val tv_name = holder?.getView<TextView>(R.id.tv_name)
        val tv_signature = holder?.getView<TextView>(R.id.iv_signature)
        val tv_focus = holder?.getView<QMUIRoundButton>(R.id.tv_focus)

        ImageUtils.setImageUrl(iv_head,t.headImg)
        tv_name?.text = t.nickName
        tv_signature?.text = t.signature
        // Clearing the icon and setting grey text first means only state 0 ends up with white text
        // and the add icon; without this, a row reused after a state 0 item would keep them.
        tv_focus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
        tv_focus?.setTextColor(Color.parseColor("#999999"))
        when(t.focusState){ // 0未关注 1已关注 2互相关注
            0 -> {
                tv_focus?.setText("关注")
                tv_focus?.setBackgroundColor(Color.parseColor("#A493FF"))
                tv_focus?.setTextColor(Color.parseColor("#FFFFFF"))
                tv_focus?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_add_focus,0,0,0)
            }
            1 -> {
                tv_focus?.setText("已关注")
                tv_focus?.setBackgroundColor(Color.parseColor("#EEEEEE"))

            }
            2 -> {
                tv_focus?.setText("互相关注")
                tv_focus?.setBackgroundColor(Color.parseColor("#EEEEEE"))
            }
        }

        tv_focus?.setOnClickListener {
            // The delegate never changes focusState itself, so the button only restyles once the
            // listener updates the item and the row is rebound.
            mListener.onFocus(t)
        }

        holder?.itemView?.setOnClickListener {
            ARouter.getInstance().build("/details/FriendDetailsActivity").withString("USER_ID",t.id).navigation()
        }

    }

    override fun isForViewType(
        item: MeetItemResponse?,
        position: Int
    ): Boolean {
       return true
    }

    interface OnFocusListener {
        fun onFocus(e: MeetItemResponse)
    }
}
