/*
 * Binds one row of the user's dynamic message list: avatar, nickname, level badge, time from
 * DateUtils.friendlyTime3, and a content line chosen by msgType. Types 1, 2 and 3 build a like
 * sentence, show the comment text, or show a gift line in the same Html format the comment list
 * uses. Tapping anywhere on the row opens the dynamic detail route with the message's postId.
 */
package com.wellelio.app.dynamic.view

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.utils.DateUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.dynamic.response.DynamicMsgItemResponse
import com.owu.owu.R

class DynamicMsgItemViewDelegate : ItemViewDelegate<DynamicMsgItemResponse> {
    override fun isForViewType(item: DynamicMsgItemResponse?, position: Int): Boolean {
        return true
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_user_dynamic_msg_layout
    }

    override fun onBindViewHolder(holder: ViewHolder?, t: DynamicMsgItemResponse, position: Int) {
        val imgUserHead = holder?.getView(R.id.qm_dy_list_user_head) as ImageView?
        val tvNickName = holder?.getView(R.id.qm_dy_list_user_name) as TextView?
        val tvTime = holder?.getView(R.id.tv_time) as TextView?
        val imgUserLevel = holder?.getView(R.id.iv_userLevelCode) as ImageView?
        val tvContent = holder?.getView(R.id.tv_content) as TextView?
        ImageUtils.setImageUrl(imgUserHead, t.headImg)
        tvNickName?.text = t.nickName
        // This resets the recycled badge, since codes other than 2 and 4 leave the image empty.
        imgUserLevel?.setImageBitmap(null)
        when (t.userLevelCode) {
            1 -> {
            }
            2 -> imgUserLevel?.setImageResource(R.mipmap.ic_user_vip)
            3 -> {
            }
            4 -> imgUserLevel?.setImageResource(R.mipmap.ic_user_svip)
            else -> {
            }
        }
        tvTime?.text = DateUtils.friendlyTime3(t.createdTime)
        // For example, msgType 1 with nickName "Ann" quotes Ann's name inside the like sentence.
        // Type 3 with an empty commentContent shows only the coloured gift name. Any other msgType
        // sets no content.
        when (t.msgType) {
            1 -> tvContent?.text = String.format("“%s”给你点赞~", t.nickName)
            2 -> tvContent?.text = t.commentContent
            3 -> {
                val content = String.format("赠送了<font color=\"#A493FF\">%s</font>%s", t.giftName,
                        if (TextUtils.isEmpty(t.commentContent)) "" else "•" + t.commentContent)
                tvContent?.text = Html.fromHtml(content)
            }
            else -> {
            }
        }
        // The click goes on the whole itemView rather than a child view, and each bind replaces it
        // so the captured postId matches the current item.
        holder?.itemView?.setOnClickListener {
            ARouter.getInstance()
                    .build("/dynamic/DynamicDetailActivity")
                    .withString("DYNAMIC_ID_KEY", t.postId)
                    .navigation()
        }
    }
}
