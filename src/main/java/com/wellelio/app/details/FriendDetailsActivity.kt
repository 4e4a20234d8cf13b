/*
 * Shows another user's profile screen: a header filled from a FindUserAction request, a follow
 * button, a label row, a photo grid and two tabbed fragment pages keyed by the same user id.
 * onCreate only builds views and adapters, while onResume reloads the profile and rebuilds the
 * tabs every time the screen comes to the front. The label and image lists are held by the
 * adapters and are refilled in place, then refreshed. A follow tap sends LikeAction or
 * TakeOffAction and, on success, calls initData again so the button shows the new state.
 */
package com.wellelio.app.details

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dordatra.baselib.abs.AbsAction
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.ImageViewPagerActivity
import com.dordatra.baselib.receiver.CommPagerAdapter
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.details.action.FindUserAction
import com.wellelio.app.details.fragment.OneSelfDynamicListFragment
import com.wellelio.app.details.fragment.UserFlowersListFragment
import com.wellelio.app.login.response.UserInfoResponse
import com.wellelio.app.main.action.LikeAction
import com.wellelio.app.main.view.TTabIndicator
import com.wellelio.app.mine.action.TakeOffAction
import com.wellelio.app.nim.NimUIKitUtils
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import kotlinx.android.synthetic.main.activity_friend_details.*

/**
 * 朋友详情信息
 *
 */
class FriendDetailsActivity : AbsFragmentActivity() {

    // Set by the generated injector from the USER_ID extra; the profile request and both tab
    // fragments use it.
    @JvmField
    @Autowired(name = USER_ID)
    var user_id = ""
    // Holds the last profile loaded without error; it stays null until then, so chat taps before
    // the first load do nothing.
    private var mUserInfoResponse:UserInfoResponse?=null
    private val tabList = ArrayList<String>()
    private val mFragments = ArrayList<Fragment>()
    // Shared with the photo grid adapter, so it is cleared and refilled rather than replaced; the
    // whole list goes to the viewer on a tap.
    private val listImg = ArrayList<String>()
    private val labelList = ArrayList<String>()


    override fun supportARouter() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_details)
        // The toolbar and the header content are both padded by the status bar height so neither
        // draws under it.
        val statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        toolbar.setPadding(0, statusbarHeight, 0, 0)
        qumi_topbar.setBackgroundColor(Color.parseColor("#00000000"))
        qumi_topbar.updateBottomDivider(0,0,0,0)
        qumi_topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // The chat button reads mUserInfoResponse when tapped, not when built, so it uses the
        // latest loaded profile.
        val chat = LayoutInflater.from(this).inflate(R.layout.layout_chat_right_btn, null)
        chat.setOnClickListener {
            if (mUserInfoResponse != null)
                NimUIKitUtils.startP2PSession(this, mUserInfoResponse?.id)
        }
        qumi_topbar.addRightView(chat, R.id.qmui_right_view_id)

        ll_head_content.setPadding(0, statusbarHeight, 0, 0)
        // One delegate whose isForViewType is always true, so every label uses the same
        // round-button layout.
        rv_label_list.setHorizontalAdapter(labelList, object : ItemViewDelegate<String> {
            override fun getItemViewLayoutId() = R.layout.item_user_label_layout
            override fun isForViewType(item: String, position: Int) = true
            override fun onBindViewHolder(holder: ViewHolder, item: String, position: Int) {
                holder.getView<QMUIRoundButton>(R.id.qrb_label).text = item
            }

        })
        rv_img_list.setAdapter(3,listImg, object : ItemViewDelegate<String> {
            override fun getItemViewLayoutId() = R.layout.item_user_img_layout
            override fun isForViewType(item: String, position: Int) = true
            override fun onBindViewHolder(holder: ViewHolder, item: String, position: Int) {
                ImageUtils.setImageUrl(holder.getView<QMUIRadiusImageView>(R.id.iv_img),item)
                // The tap opens the viewer over the full photo list, starting at the position of
                // this cell.
                holder.itemView.setOnClickListener {
                    ImageViewPagerActivity.openActivity(listImg,position)

                }
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // Both run on every resume, so changes made on other screens show here; the tabs are
        // rebuilt each time as well.
        initData()
        initTabFView()
    }

    fun initData(){
        showLoadDialog("")
        onNetRequest(FindUserAction.newInstance(user_id),object : OnResponseListener<UserInfoResponse>(){
            override fun onSucceed(response: UserInfoResponse?) {
                mUserInfoResponse = response
                dismissLoadDialog()

                ImageUtils.setImageUrlComm(iv_img,response?.backgroundImg)

                ImageUtils.setImageUrl(iv_avatars,response?.headImg)
                // Opens the viewer with a one-item list holding only the avatar URL.
                iv_avatars.setOnClickListener { ImageViewPagerActivity.openActivity(mutableListOf(response?.headImg!!), 0) }

                tv_name.text = response?.nickName

                tv_signature.text = response?.signature

                // For example distanceStr "3.2", age 25 and height 170 give "3.2 km  |  25 岁
                // 170CM"; a null field is printed as "null".
                tv_info.text = String.format("%s km  |  %s 岁  %sCM",response?.distanceStr,response?.age,response?.height)

                tv_focusMeCount.text = String.format("%s\n关注Ta的",response?.focusMeCount)

                // Clears the icon and sets the grey text first so a previous "not followed" icon
                // and white text do not stay after the state changes to 1 or 2.
                qrb_focus?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                qrb_focus?.setTextColor(Color.parseColor("#999999"))
                // For state 3, null or any other value, the text and background keep their
                // previous values, with grey text and no icon.
                when (response?.focusState) {
                    //未关注
                    0 -> {
                        qrb_focus?.text = "关注"
                        qrb_focus?.setBackgroundColor(Color.parseColor("#A493FF"))
                        qrb_focus?.setTextColor(Color.parseColor("#FFFFFF"))
                        qrb_focus?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_add_focus, 0, 0, 0)
                    }
                    //已关注
                    1 -> {
                        qrb_focus?.text = "已关注"
                        qrb_focus?.setBackgroundColor(Color.parseColor("#EEEEEE"))
                    }
                    //互相关注
                    2 -> {
                        qrb_focus?.text = "互相关注"
                        qrb_focus?.setBackgroundColor(Color.parseColor("#EEEEEE"))
                    }
                    else->{

                    }
                }

                // The listener captures this response, so the next tap acts on the state just
                // shown.
                qrb_focus.setOnClickListener { onFocus(response!!) }

                // Only 1, 2 and 4 are handled; for any other value the level image keeps whatever
                // it showed before.
                when (response?.vip) {
                    1 ->{
                        iv_level.setImageBitmap(null)
                    }
                    2 ->{
                        iv_level.setImageResource(R.mipmap.ic_user_vip_d)
                    }
                    4 ->{
                        iv_level.setImageResource(R.mipmap.ic_user_svip)
                    }
                }
                // Weight comes first and status is added only when not empty; weight 50 with an
                // empty status gives the single label "50kg".
                labelList.clear()
                labelList.add(String.format("%skg",response?.weight))
                if (!TextUtils.isEmpty(response?.status))
                    labelList.add(response?.status!!)
                rv_label_list.refreshDataView()

                listImg.clear()
                listImg.addAll(response!!.albumPicturesList)
                rv_img_list.refreshDataView()


            }

            // Only the dialog is closed, so fields from an earlier load stay on screen.
            override fun onError(errorCode: Int, e: Throwable?) {
                dismissLoadDialog()

            }

        })

    }
    fun initTabFView() {
        // Cleared first because this runs on every resume; otherwise fragments would pile up.
        mFragments.clear()

        mFragments.add(OneSelfDynamicListFragment.newInstance(user_id))
        mFragments.add(UserFlowersListFragment.newInstance(user_id,""))

        view_pager.adapter = CommPagerAdapter(supportFragmentManager, mFragments)
        // With two fragments the limit is 2, so both pages are kept alive rather than recreated on
        // swipe.
        view_pager.offscreenPageLimit = mFragments.size
        tab_layout.setupWithViewPager(view_pager)

        tabList.clear()
        tabList.add("动态")
        tabList.add("赠花榜")
        // Removes tabs added on an earlier resume, so only the two titles below remain;
        // notifyDataChanged after the loop applies them.
        tab_layout.reset()
        val drawable = ContextCompat.getDrawable(this, R.drawable.bg_round_blue_rectangle)
        val indicator = TTabIndicator(drawable!!, false, true)
        tab_layout.setIndicator(indicator)
        for (i in tabList.indices) {
            val builder = tab_layout.tabBuilder().setText(tabList[i])
                    .setTextSize(resources.getDimensionPixelOffset(R.dimen.sp_16), resources.getDimensionPixelOffset(R.dimen.sp_18))
                    .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
                            Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                    .setColorAttr(R.attr.dy_tab_color_n, R.attr.dy_tab_color_s)
                    .build(this)
            tab_layout.addTab(builder)
        }
        tab_layout.notifyDataChanged()
    }
    // Chooses the request from the focus state, sends it behind a loading dialog, and reloads the
    // profile on success.
    fun onFocus(e: UserInfoResponse) {
        // This default stays in use for state 3 and any other value not matched below, so those
        // also send a like.
        var action :AbsAction = LikeAction.newInstance(e.id)
        when (e.focusState) {
            ///0：无关注    1.自己关注别人 2.互相关注 3.别人关注自己
            //未关注
            0 -> {
                action = LikeAction.newInstance(e.id)
            }
            //已关注
            1,2 -> {
                action = TakeOffAction.newInstance(e.id)
            }
        }
        showLoadDialog("")
        onNetRequest(action,object : OnResponseListener<AbsResponse>(){
            override fun onSucceed(response: AbsResponse) {
                dismissLoadDialog()
                // Reloading the profile updates the button text, colors and icon from the server's
                // new focus state.
                initData()
            }

            override fun onError(errorCode: Int, e: Throwable) {
                dismissLoadDialog()
                // The dialog is closed first, then the error message is shown in a failure tip.
                QMUITipDialogUtils.showQMUITipDialog(this@FriendDetailsActivity,QMUITipDialog.Builder.ICON_TYPE_FAIL,e.message)
            }

        })

    }
    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/details/FriendDetailsActivity"

        /**
         * The injector reads the intent extra under this same key.
         */
        const val USER_ID = "USER_ID"
    }

}
