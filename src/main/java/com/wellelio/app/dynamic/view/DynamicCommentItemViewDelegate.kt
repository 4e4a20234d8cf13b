/*
 * Binds one row of a dynamic's comment list: it fills the avatar, nickname, level badge, relative
 * time and content text, and wires two taps. The content is built in one of three ways, checked in
 * order: a gift comment rendered through Html, a reply to another comment rendered as a spannable
 * by SpannableStringUtils, or the plain content. Tapping the avatar opens the friend detail route
 * with the commenter's userID. Tapping the reply button passes the bound item to the listener
 * given to the constructor.
 */
package com.wellelio.app.dynamic.view

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.utils.DateUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.dynamic.response.DynamicCommentResponse
import com.wellelio.app.utils.SpannableStringUtils
import com.owu.owu.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView

/**
 * One mListener serves every row bound by this delegate, and each row's reply button calls it with
 * that row's own item.
 */
class DynamicCommentItemViewDelegate(var mListener: OnDynamicCommentListener) : ItemViewDelegate<DynamicCommentResponse> {
    interface OnDynamicCommentListener {
        fun onDynamic(response: DynamicCommentResponse)
    }

    /**
     * Accepts every item at any position, so no field of the response decides the row type.
     */
    override fun isForViewType(item: DynamicCommentResponse?, position: Int): Boolean {
        return true
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_dynamic_comment_layout
    }

    override fun onBindViewHolder(holder: ViewHolder?, t: DynamicCommentResponse, position: Int) {
        val imgUserHead = holder?.getView(R.id.qm_dy_list_user_head) as ImageView?
        val tvNickName = holder?.getView(R.id.qm_dy_list_user_name) as TextView?
        val qmImgUserLevel = holder?.getView(R.id.iv_userLevelCode) as ImageView?
        val tvTime = holder?.getView(R.id.tv_date) as TextView?
        val tvContent = holder?.getView(R.id.tv_content) as QMUISpanTouchFixTextView?
        val qrbReply = holder?.getView(R.id.qrb_reply) as QMUIRoundButton?
        ImageUtils.setImageUrl(imgUserHead, t.headImg)
        tvNickName?.text = t?.nickName
        imgUserHead?.setOnClickListener {
            ARouter.getInstance()
                    .build("/details/FriendDetailsActivity")
                    .withString("USER_ID", t.userID)
                    .navigation()
        }
        tvContent?.text = ""
        // The gift check runs before the reply check, so an item with both giftID and beCommentID
        // shows as a gift. For example, giftName "Rose" with content "hi" gives the gift name in a
        // coloured font tag followed by "•hi", and with empty content no separator is added.
        if (!TextUtils.isEmpty(t.giftID)) {
            val content = String.format("赠送了<font color=\"#A493FF\">%s</font>%s", t.giftName,
                    if (!TextUtils.isEmpty(t.content)) "•" + t.content else "")
            tvContent?.text = Html.fromHtml(content)
        } else if (!TextUtils.isEmpty(t.beCommentID)) {
            // The nickname and content are joined with no separator. The nickname is passed again
            // so the spannable helper can find and style that part of the text.
            val content = String.format("回复%s%s", t.beCommentNickName, if (!TextUtils.isEmpty(t.content)) t.content else "")
            // This enables span handling on the QMUI text view before the spannable is set. The
            // click listener handed to the helper has an empty body.
            tvContent?.setMovementMethodDefault()
            tvContent?.text = SpannableStringUtils.generateSpDynamicTxt(View.OnClickListener {

            }, content, t.beCommentNickName)
        } else {
            tvContent?.text = t?.content
        }
        // Rows are recycled, and level codes 1, 3 and any other value set no image. Clearing the
        // bitmap first stops a badge from a previous item staying visible.
        qmImgUserLevel?.setImageBitmap(null)
        when (t.userLevelCode) {
            1 -> {
            }
            2 -> qmImgUserLevel?.setImageResource(R.mipmap.ic_user_vip)
            3 -> {
            }
            4 -> qmImgUserLevel?.setImageResource(R.mipmap.ic_user_svip)
            else -> {
            }
        }
        tvTime?.text = DateUtils.friendlyTime(t.createdTime)
        // The listener is set again on every bind, so the lambda captures the item now bound
        // rather than an earlier one.
        qrbReply?.setOnClickListener {
            mListener.onDynamic(t)
        }
    }
}
