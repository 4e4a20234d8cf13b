/*
 * Shows one dynamic post by id, with the post itself as a header above a pull-to-refresh list of
 * its comments. From the screen the user can comment or reply, toggle a praise, send a gift, open
 * the author's profile, and delete the post when it belongs to them. onCreate wires the views,
 * registers this activity as the list's OnLoadDataListener, and requests a refresh; onLoadData
 * then fetches the detail for a page. Each successful load is stored in mDynamicDetailResponse,
 * which the avatar, praise, delete and more handlers read. mDynamicId must be set before that
 * first refresh, because the detail, comment, praise and gift requests all send it. beCommentId
 * holds the current reply target between a tap and the next send.
 */
package com.wellelio.app.dynamic

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.ImageViewPagerActivity
import com.dordatra.baselib.utils.AppUtils
import com.dordatra.baselib.utils.DateUtils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.share.OnUMShareListener
import com.dordatra.baselib.utils.share.ShareButton
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.convenientbanner.ConvenientBanner
import com.dordatra.baselib.view.convenientbanner.holder.CBViewHolderCreator
import com.dordatra.baselib.view.convenientbanner.listener.OnItemClickListener
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.wellelio.app.details.action.GetDynamicDetailAction
import com.wellelio.app.dynamic.action.DynamicDeleteAction
import com.wellelio.app.dynamic.action.PraiseDynamicAction
import com.wellelio.app.dynamic.action.PublishCommentDynamicAction
import com.wellelio.app.dynamic.response.DynamicCommentResponse
import com.wellelio.app.dynamic.response.DynamicDetailResponse
import com.wellelio.app.dynamic.utils.DynamicUtils
import com.wellelio.app.dynamic.view.DynamicCommentItemViewDelegate
import com.wellelio.app.dynamic.view.DynamicImgHolderView
import com.wellelio.app.gift.utils.GiftUtils
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.umeng.socialize.shareboard.SnsPlatform
import kotlinx.android.synthetic.main.activity_dynamic_detail.*

@Route(path = DynamicDetailActivity.OPEN_ACTIVITY_ROUTE)
class DynamicDetailActivity : AbsFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<DynamicCommentResponse> {

    override fun supportARouter(): Boolean {
        return true
    }

    // Filled from the intent extra DYNAMIC_ID_KEY by the ARouter syringe
    @JvmField
    var mDynamicId = ""
    // Latest detail returned to onLoadData. It is null until the first load succeeds, and until
    // then the avatar, praise, more and delete actions do nothing.
    var mDynamicDetailResponse: DynamicDetailResponse? = null
    // Id of the comment being replied to; empty means a top-level comment. Tapping a comment row
    // sets it, and tapping the header or a successful send clears it. Every comment request sends
    // its current value.
    var beCommentId = ""

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/DynamicDetailActivity"

        /**
         * Must stay equal to the extra name the syringe reads, because the syringe uses its own
         * string literal rather than this constant.
         */
        const val DYNAMIC_ID_KEY = "DYNAMIC_ID_KEY"
    }

    // These header views are looked up once in onCreate from the inflated header layout and
    // refilled on each successful load. They are nullable because they are assigned only after
    // construction.
    var cb_img_banner: ConvenientBanner<String>? = null
    var cl_img_list: View? = null;
    var tv_content: TextView? = null;
    var tv_time: TextView? = null
    var tv_imgs_index: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_detail)

        setStatusBarMode(true)
        // Pads the root layout's top by the status bar height so the top bar sits below the status
        // bar; for example, a 24px status bar gives 24px of top padding.
        var topH=QMUIDisplayHelper.getStatusBarHeight(this)
        findViewById<LinearLayout>(R.id.ll_root_view).setPadding(0,topH,0,0)

        // ADJUST_RESIZE shrinks the window while the soft keyboard is open, so the comment input
        // above it stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Opens the author's profile with their userId as USER_ID. Taps before the first load are
        // ignored.
        findViewById<QMUIRadiusImageView>(R.id.iv_avatars).setOnClickListener {
            if (null != mDynamicDetailResponse) {
                ARouter.getInstance().build("/details/FriendDetailsActivity")
                    .withString("USER_ID", mDynamicDetailResponse?.userId)
                    .navigation()
            }
        }
        // Registers this activity as the page loader, together with a comment-row delegate.
        // Tapping a row makes the next send a reply to that comment and opens the keyboard on the
        // input.
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).setAdapter(
            1,
            false,
            this,
            DynamicCommentItemViewDelegate(object :
                DynamicCommentItemViewDelegate.OnDynamicCommentListener {
                override fun onDynamic(dynamicCommentResponse: DynamicCommentResponse) {
                    beCommentId = dynamicCommentResponse.id
                    // The hint is built from the tapped comment's nickName, so the user can see
                    // whom they are replying to.
                    et_msg.hint = String.format("回复%s", dynamicCommentResponse.nickName)
                    AppUtils.showSoftInput(et_msg)
                }
            })
        )
        // The header is inflated without a parent and then added to the list, so the post scrolls
        // together with its comments.
        var headerView =
            LayoutInflater.from(this).inflate(R.layout.layout_dynamic_detail_header, null)
        // Tapping the post itself switches back to a top-level comment by clearing the reply
        // target and restoring the default hint.
        headerView.setOnClickListener {
            beCommentId = ""
            et_msg.hint = "点击发布留言"
            AppUtils.showSoftInput(et_msg)
        }
        cl_img_list = headerView.findViewById<View>(R.id.cl_img_list)
        tv_content = headerView.findViewById<TextView>(R.id.tv_content);
        tv_time = headerView.findViewById<TextView>(R.id.tv_time)
        cb_img_banner = headerView.findViewById<ConvenientBanner<String>>(R.id.cb_img_banner)
        tv_imgs_index = headerView.findViewById<TextView>(R.id.tv_imgs_index)
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).addHeaderView(headerView)
        // The first load is started only after the header fields above are assigned, because
        // onLoadData writes into them and silently skips any that are still null.
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onRequestRefresh()

        findViewById<TextView>(R.id.tv_praise).setOnClickListener {
            onPraise()
        }

        findViewById<QMUIRoundButton>(R.id.qrb_msg_send).setOnClickListener {
            onComment();
        }

        // The owner of the post gets a share panel with one extra delete button. Everyone else
        // gets the options from DynamicUtils.opDynamicMore.
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            if (null != mDynamicDetailResponse) {
                if (TextUtils.equals(
                        mDynamicDetailResponse?.userId,
                        AccountManager.getUserId()
                    )
                ) {
                    DynamicUtils.onDynamicShare(mDynamicDetailResponse,
                        object : OnUMShareListener() {
                            override fun getShareButtonList(): MutableList<ShareButton> {
                                var shareButtonList = ArrayList<ShareButton>()
                                shareButtonList.add(
                                    ShareButton(
                                        "删除动态",
                                        "umeng_socialize_delete"
                                    )
                                )
                                return shareButtonList
                            }

                            // Delete runs only when the tapped button's keyword equals the keyword
                            // given to the delete button built in getShareButtonList.
                            override fun onclick(snsPlatform: SnsPlatform) {
                                if (TextUtils.equals(
                                        snsPlatform.mKeyword,
                                        "umeng_socialize_delete"
                                    )
                                ) {
                                    onDeleteDynamic()
                                }
                            }

                        })
                } else {
                    DynamicUtils.opDynamicMore(this, mDynamicDetailResponse)
                }
            }
        }
    }

    // Deletes the loaded post by the response's own id rather than mDynamicId, and does nothing
    // before the first load. On success it shows a tip and finishes the activity at once. On
    // failure it shows the error message and stays on the screen.
    fun onDeleteDynamic() {
        mDynamicDetailResponse?.let {
            showLoadDialog("")
            onNetRequest(
                DynamicDeleteAction.newInstance(mDynamicDetailResponse?.id),
                object : OnResponseListener<AbsResponse>() {
                    override fun onSucceed(entity: AbsResponse) {
                        dismissLoadDialog()
                        QMUITipDialogUtils.showQMUITipSuccessDialog(
                            this@DynamicDetailActivity,
                            "删除成功！"
                        )
                        finish()
                    }

                    override fun onError(code: Int, entity: Throwable) {
                        dismissLoadDialog()
                        QMUITipDialogUtils.showQMUITipFailDialog(
                            this@DynamicDetailActivity,
                            entity.message
                        )
                    }

                })
        }
    }

    // Sends the input text as a comment on mDynamicId, or as a reply when beCommentId is set. Only
    // null or empty text is rejected, so whitespace such as "  " is still sent. On success the
    // list is refreshed to show the new comment, and the reply target, hint and input are reset.
    // On error the typed text is kept so the user can retry.
    fun onComment() {
        var content = et_msg.text.toString()
        if (TextUtils.isEmpty(content)) {
            QMUITipDialogUtils.showQMUITipDialog(
                this,
                QMUITipDialog.Builder.ICON_TYPE_FAIL,
                "评论不能为空"
            )
            return
        }
        showLoadDialog("")
        onNetRequest(
            PublishCommentDynamicAction.newInstance(mDynamicId, content, beCommentId),
            object : OnResponseListener<AbsResponse>() {
                override fun onSucceed(entity: AbsResponse) {
                    dismissLoadDialog()
                    findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onRequestRefresh()
                    beCommentId = ""
                    et_msg.hint = "点击发布留言"
                    et_msg.setText("")
                    QMUITipDialogUtils.showQMUITipSuccessDialog(
                        this@DynamicDetailActivity,
                        "评论成功！"
                    )
                }

                override fun onError(code: Int, entity: Throwable) {
                    dismissLoadDialog()
                    QMUITipDialogUtils.showQMUITipFailDialog(
                        this@DynamicDetailActivity,
                        entity.message
                    )
                }

            })
    }

    // Asks the server for the opposite of the current praise state: 1 to praise when not praised,
    // 0 to withdraw. Local state changes only on success. For example, not praised with a count of
    // 5 sends 1, then the flag becomes true and the count shows 6. The request uses mDynamicId,
    // while the flag comes from the loaded response.
    fun onPraise() {
        if (null != mDynamicDetailResponse) {
            showLoadDialog("")
            onNetRequest(
                PraiseDynamicAction.newInstance(
                    mDynamicId,
                    if (!mDynamicDetailResponse!!.isPraise) 1 else 0
                ),
                object : OnResponseListener<AbsResponse>() {
                    override fun onSucceed(entity: AbsResponse) {
                        dismissLoadDialog()
                        // The flag is flipped first, because the count adjustment below depends on
                        // the new value.
                        mDynamicDetailResponse?.let {
                            mDynamicDetailResponse?.isPraise =
                                !mDynamicDetailResponse!!.isPraise;
                        }

                        if (mDynamicDetailResponse!!.isPraise) {
                            mDynamicDetailResponse!!.praiseCount += 1;
                        } else {
                            mDynamicDetailResponse!!.praiseCount -= 1;
                        }

                        findViewById<TextView>(R.id.tv_praise).isSelected =
                            mDynamicDetailResponse?.isPraise!!
                        findViewById<TextView>(R.id.tv_praise).text = mDynamicDetailResponse!!.praiseCount.toString()

                    }

                    override fun onError(code: Int, entity: Throwable) {
                        dismissLoadDialog()
                        QMUITipDialogUtils.showQMUITipFailDialog(
                            this@DynamicDetailActivity,
                            entity.message
                        )
                    }

                })
        }
    }

    // Requests the detail and its comments for the given page. Each success replaces
    // mDynamicDetailResponse. The avatar and name are written only for page 1. The praise state,
    // gift action, comments, text, time and images are rewritten from every response.
    override fun onLoadData(mPage: Int) {
        onNetRequest(
            GetDynamicDetailAction.newInstance(mPage, mDynamicId),
            object : OnResponseListener<DynamicDetailResponse>() {
                override fun onSucceed(entity: DynamicDetailResponse) {

                    mDynamicDetailResponse = entity

                    if (mPage == 1) {
                        ImageUtils.setImageUrl(findViewById<QMUIRadiusImageView>(R.id.iv_avatars), entity.headImg)
                        findViewById<TextView>(R.id.tv_name).text = entity.nickName
                    }
                    findViewById<TextView>(R.id.tv_praise).isSelected = entity.isPraise
                    findViewById<TextView>(R.id.tv_praise).text = entity.praiseCount.toString()
                    // The listener is replaced on each load so that it captures the latest
                    // entity's userId. It passes a fixed string, the author and this post id to
                    // the gift dialog.
                    findViewById<ImageView>(R.id.iv_gift).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            GiftUtils.showGiveGiftDialog(this@DynamicDetailActivity,"4fac444d157048269ac81814515eddc9",entity.userId,mDynamicId,null);
                        }
                    })

                    // The comment list goes to the refresh layout, and its empty view is then
                    // hidden regardless of the comment count. The post header therefore stays
                    // visible even when there are zero comments.
                    findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).OnLoadData(
                        entity.commentList
                    )
                    findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).getQMUICommEmptyView()
                        .hide()

                    tv_content?.setText(entity.content)
                    // TextUtils.isEmpty treats null as empty, so a post with no text hides the
                    // content view completely.
                    tv_content?.visibility =
                        if (TextUtils.isEmpty(entity.content)) View.GONE else View.VISIBLE

                    try {
                        // timeSpan is treated as seconds and multiplied by 1000 to get
                        // milliseconds; for example, 1600000000 becomes 1600000000000. If the
                        // conversion or formatting throws, the exception is printed and the
                        // previous time text is left as it is.
                        tv_time?.setText(DateUtils.friendlyTime3(entity.timeSpan.toLong() * 1000))
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }

                    // The image area is shown only when the post has at least one image; otherwise
                    // the else branch hides it.
                    if (entity.imgList.size > 0) {
                        cl_img_list?.visibility = View.VISIBLE

                        // Pages are set again on every load, so the banner always reflects the
                        // newest image list.
                        cb_img_banner!!.setPages(
                            CBViewHolderCreator<DynamicImgHolderView?> { DynamicImgHolderView() },
                            entity.imgList
                        )

                        cb_img_banner?.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(position: Int) {
                                // Opens the full-screen image viewer on the same list, starting at
                                // the tapped position.
                                ImageViewPagerActivity.openActivity(entity.imgList, position)
                            }

                        })
                        // The counter starts at "1/N" and is then kept in step with the page. For
                        // example, with 3 images, selecting position 2 shows "3/3".
                        tv_imgs_index?.setText(String.format("%s/%s", 1, entity.imgList.size))
                        cb_img_banner!!.setOnPageChangeListener(
                            object : ViewPager.OnPageChangeListener {
                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int
                                ) {
                                }

                                override fun onPageSelected(position: Int) {
                                    tv_imgs_index?.setText(
                                        String.format(
                                            "%s/%s",
                                            position + 1,
                                            entity.imgList.size
                                        )
                                    )
                                }

                                override fun onPageScrollStateChanged(state: Int) {
                                }
                            })

                    } else {
                        cl_img_list?.visibility = View.GONE
                    }


                }

                // A failed load shows the error message in the list's error view. The previously
                // loaded detail and header content are left unchanged.
                override fun onError(code: Int, entity: Throwable) {
                    findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onLoadErrView(
                        entity.message
                    )
                }

            })
    }

    override fun isIdEquals(
        e1: DynamicCommentResponse?,
        e2: DynamicCommentResponse?
    ): Boolean {
        return false
    }

    override fun isLastPage(mPage: Int): Boolean {
        return true
    }
}
