/*
 * Binds one row of the nearby-users list: it shows avatar, nickname and distance, then uses the
 * current user's account level to choose which footer view is shown and what a tap on the row
 * does. A user whose `userLevel` is 1 gets the `v_bottom` footer, and a tap opens the VIP dialog.
 * Every other user gets the `ll_bottom` footer, and a tap routes to the friend details screen with
 * the row's id.
 */
package com.wellelio.app.main.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.main.response.MeetItemResponse
import com.wellelio.app.pay.utils.PayUtils
import com.owu.owu.R

class UserNearItemViewDelegate : ItemViewDelegate<MeetItemResponse> {

    override fun getItemViewLayoutId(): Int {

        return R.layout.item_user_near_layout
    }

    /**
     * Always true, so this delegate claims every item in the list.
     */
    override fun isForViewType(item: MeetItemResponse?, position: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: ViewHolder?, t: MeetItemResponse, position: Int) {
        val ivHeadImg = holder?.getView<ImageView>(R.id.iv_head_img)
        val tvNickName = holder?.getView<TextView>(R.id.tv_nick_name)
        val tvDistance = holder?.getView<TextView>(R.id.tv_distance)

        val view = holder?.getView<View>(R.id.v_bottom)
        val llView = holder?.getView<View>(R.id.ll_bottom)

        ImageUtils.setImageUrl(ivHeadImg, t.headImg)
        tvNickName?.text = t.nickName
        // For example, a `distanceStr` of "3.2" is shown as "3.2km".
        tvDistance?.text = String.format("%skm",t.distanceStr)

        // Both footers are hidden first because a recycled row keeps the visibility from its
        // previous bind, and exactly one is then shown below.
        view?.visibility = View.GONE
        llView?.visibility = View.GONE
        // Read on every bind, so a change in account level shows up on the next bind without
        // rebuilding the adapter.
        if (AccountManager.getUserInfo().userLevel == 1) {
            view?.visibility = View.VISIBLE
            holder?.itemView?.setOnClickListener {
                PayUtils.showAccountVipDialog(holder.itemView.context)
            }
        } else {
            llView?.visibility = View.VISIBLE
            // The listener is replaced on each bind, so a recycled row never keeps the previous
            // item's id or action.
            holder?.itemView?.setOnClickListener {
                ARouter.getInstance()
                        .build("/details/FriendDetailsActivity")
                        .withString("USER_ID", t.id)
                        .navigation()
            }
        }
    }
}
