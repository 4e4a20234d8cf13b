/*
 * Binds one feed post to the item_user_dynamic_layout row of a multi-type recycler adapter and
 * wires the taps on that row. onBindViewHolder fills in the author, time, level badge, counters,
 * text and images from the item. It then attaches click listeners that open the flowers ranking,
 * the detail screen, the gift dialog, the more menu, or send a praise request. Praise and delete
 * requests go through RequestTaskUtils.post, and on success they post sticky EventBus
 * MessageEvents. A praise success also changes the item's isPraise and praiseCount fields in
 * place. onDeleteDynamic is reached only from the more menu shown to the post's owner.
 */
package com.wellelio.app.dynamic.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.api.RequestTaskUtils
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.utils.DateUtils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.share.OnUMShareListener
import com.dordatra.baselib.utils.share.ShareButton
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.dynamic.action.DynamicDeleteAction
import com.wellelio.app.dynamic.action.PraiseDynamicAction
import com.wellelio.app.dynamic.response.DynamicItemResponse
import com.wellelio.app.dynamic.utils.DynamicUtils
import com.wellelio.app.gift.utils.GiftUtils
import com.owu.owu.R
import com.umeng.socialize.shareboard.SnsPlatform
import org.greenrobot.eventbus.EventBus

//普通动态
class UserDynamicItemViewDelegate: ItemViewDelegate<DynamicItemResponse> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_user_dynamic_layout
    }

    /**
     * Returning true unconditionally makes this delegate match every item at every position.
     */
    override fun isForViewType(item: DynamicItemResponse?, position: Int): Boolean {
        return true
    }

    /**
     * Every view lookup goes through holder?., so a null holder leaves all views null and no
     * listener gets attached; the holder!! calls inside listeners therefore only run for a
     * non-null holder.
     */
    override fun onBindViewHolder(holder: ViewHolder?, t: DynamicItemResponse, position: Int) {

        val headImageView = holder?.getView(R.id.iv_head) as ImageView?
        val nickNameView = holder?.getView(R.id.tv_nickName) as TextView?
        val createdTimeView = holder?.getView(R.id.tv_time) as TextView?
        val levelView = holder?.getView(R.id.iv_userLevelCode) as ImageView?
        val praiseView = holder?.getView(R.id.tv_praise_count) as TextView?
        val commentView = holder?.getView(R.id.tv_msg_count) as TextView?
        val giftCountView = holder?.getView(R.id.tv_flowers_count) as TextView?
        val contentView = holder?.getView(R.id.tv_content) as TextView?
        val imageView = holder?.getView(R.id.img_layout) as ImageMultipleTypeLayout?
        val giveGiftView = holder?.getView(R.id.tv_gift_giving) as TextView?
        val moreView = holder?.getView(R.id.tv_more) as View?
        val seeMessageView = holder?.getView(R.id.tv_see_message) as TextView?

        ImageUtils.setImageUrl(headImageView, t.headImg)
        nickNameView?.text = t.nickName
        contentView?.text = t.content
        createdTimeView?.text = DateUtils.friendlyTime3(t.createdTime)

        // Rows are recycled, so the badge is cleared first; otherwise a VIP icon from an earlier
        // item would remain on a row whose userLevelCode is neither 2 nor 4.
        levelView?.setImageBitmap(null)
        // Only codes 2 and 4 show a badge; for example, code 3 leaves the image empty.
        if(t.userLevelCode == 2)
        {
            levelView?.setImageResource(R.mipmap.ic_user_vip)
        }
        else if(t.userLevelCode == 4)
        {
            levelView?.setImageResource(R.mipmap.ic_user_svip)
        }

        // The selected state mirrors whether the current user has already praised this post.
        praiseView?.isSelected = t.isPraise
        praiseView?.text = t.praiseCount.toString()
        commentView?.text = t.commentCount.toString()
        giftCountView?.text = t.giftCount.toString()

        // Listeners are replaced on every bind and capture the current t, so a recycled row acts
        // on its new item rather than the previous one.
        giftCountView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/dynamic/FlowersRankActivity")
                    .withString("USER_ID", t.userId)
                        .withString("POST_ID", t.id)
                    .navigation()
            }

        })

        // The layout is hidden on every bind and shown only when imgList is non-empty; an empty
        // list leaves the old images in place but invisible.
        imageView?.visibility = View.GONE
        if(t.imgList.size > 0)
        {
            imageView?.visibility = View.VISIBLE
            imageView?.setData(t.imgList)
        }

        giveGiftView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the gift dialog for this post's author and post id, using the row's
                // context.
                GiftUtils.showGiveGiftDialog(holder!!.itemView.context, "4fac444d157048269ac81814515eddc9",t.userId, t.id, null)
            }

        })

        seeMessageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/dynamic/DynamicDetailActivity")
                    .withString("DYNAMIC_ID_KEY", t.id)
                    .navigation()
            }

        })


        moreView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This is the owner check. TextUtils.equals also returns true when both ids are
                // null, which sends that case down the owner branch.
                if(TextUtils.equals(t.userId, AccountManager.getUserId()))
                {
                    DynamicUtils.onDynamicShare(t, object : OnUMShareListener(){
                        override fun onclick(snsPlatform: SnsPlatform?) {
                            // Only the custom delete button's keyword triggers deletion; the
                            // keyword must match the one registered in getShareButtonList below.
                            if(TextUtils.equals(snsPlatform?.mKeyword, "umeng_socialize_delete"))
                            {
                                onDeleteDynamic(holder!!.itemView.context,t.id)
                            }
                        }

                        // Supplies a single extra share-board button, the delete entry, whose
                        // keyword is the one checked in onclick.
                        override fun getShareButtonList(): MutableList<ShareButton> {
                            val shareButtonList = java.util.ArrayList<ShareButton>()
                            shareButtonList.add(ShareButton("删除动态", "umeng_socialize_delete"))
                            return shareButtonList
                        }
                    })
                }
                else
                {
                    // Non-owners get the general more menu instead of the delete option.
                    DynamicUtils.opDynamicMore(moreView.context,t)
                }

            }

        })

        // A tap anywhere on the row opens the same detail screen as the see-message link.
        holder?.itemView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                ARouter.getInstance().build("/dynamic/DynamicDetailActivity")
                    .withString("DYNAMIC_ID_KEY", t.id)
                    .navigation()
            }
        })

        praiseView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // praise is the target state, read from isPraise at tap time. Example: isPraise
                // true with a count of 5 sends 0, and on success the item becomes false with a
                // count of 4.
                var praise = 1
                if(t.isPraise)
                {
                    praise = 0
                }
                RequestTaskUtils.post(PraiseDynamicAction.newInstance(t.id, praise), object :
                    OnResponseListener<AbsResponse>(){
                    override fun onSucceed(mAbsResponse: AbsResponse?) {
                        // Sets the state that was sent, so when two quick taps both succeed the
                        // second finds it already set and the count moves once.
                        if(t.isPraise && praise == 0)
                        {
                            t.isPraise = false
                            t.praiseCount -= 1
                        }
                        else if(!t.isPraise && praise == 1){
                            t.isPraise = true
                            t.praiseCount += 1;
                        }
                        // Nothing here updates praiseView, so the row's text and selected state
                        // change only when the row is bound again.
                        EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_RE_DY_PRAISE_EVENT))
                    }

                    override fun onError(code: Int, entity: Throwable?) {
                        // On failure the item is left unchanged and only a tip dialog is shown.
                        QMUITipDialogUtils.showQMUITipFailDialog(holder!!.itemView.context,entity?.message)
                    }

                })
            }

        })
    }

    /**
     * The caller passes the context in, so the method can be called from the share-board callback.
     * Each of the two callbacks dismisses the loading dialog before doing anything else.
     */
    fun onDeleteDynamic(context: Context, id: String)
    {
        val loading = QMUITipDialogUtils.showLoading(context, "")
        RequestTaskUtils.post(DynamicDeleteAction.newInstance(id), object : OnResponseListener<AbsResponse>(){
            override fun onSucceed(entity: AbsResponse?) {
                loading.dismiss()
                // The event carries only its type, not the deleted post's id.
                EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_DYNAMIC_DELETE_EVENT))
            }

            override fun onError(code: Int, entity: Throwable?) {
                loading.dismiss()
                QMUITipDialogUtils.showQMUITipFailDialog(context, entity?.message)
            }

        })
    }
}
