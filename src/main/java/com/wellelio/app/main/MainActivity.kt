package com.wellelio.app.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.receiver.CommPagerAdapter
import com.dordatra.baselib.utils.AMapLocationUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.owu.owu.R
import com.umeng.message.PushAgent
import com.wellelio.app.dynamic.PublishDynamicActivity
import com.wellelio.app.dynamic.action.GetUnreadCountAction
import com.wellelio.app.dynamic.fragment.HomeDynamicFragment
import com.wellelio.app.main.action.SetUMengDeviceTokenAction
import com.wellelio.app.main.fragment.HomeFragment
import com.wellelio.app.main.fragment.HomeSecretMapFragment
import com.wellelio.app.main.fragment.HomeSecretMsgFragment
import com.wellelio.app.main.utils.NimLoginDialogUtils
import com.wellelio.app.mine.MineFragment
import com.wellelio.app.nim.NimUIKitUtils
import com.wellelio.app.utils.PhotoSelectUtils
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus

/**
 * 首页：匹配、动态、秘密、消息、我的五个标签页
 */
class MainActivity : AbsFragmentActivity(), PhotoSelectUtils.OnSelectImgListener {

    /**
     * 账号在其他设备登录（被踢下线）时，提示后重新登录
     */
    private val onlineStatusObserver = Observer<StatusCode> { status ->
        if (status == StatusCode.KICKOUT) {
            NimLoginDialogUtils.showDialog("您的账号已在其他设备登录", "重新登录") { AccountManager.exitLoginGoLogin() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val fragments = arrayListOf<Fragment>(HomeFragment.newInstance(), HomeDynamicFragment.newInstance(),
            HomeSecretMapFragment.newInstance(), HomeSecretMsgFragment.newInstance(), MineFragment.newInstance())
        main_view_pager.adapter = CommPagerAdapter(supportFragmentManager, fragments)
        // A limit of 5 keeps all five pages alive, so switching tabs does not recreate them.
        main_view_pager.offscreenPageLimit = fragments.size
        // Pages change only by tapping a tab, not by swiping.
        main_view_pager.setSwipeable(false)
        main_tab_layout.setupWithViewPager(main_view_pager)
        main_tab_layout.reset()
        // Titles must stay in the same order as the fragments list.
        for (title in arrayOf("匹配", "动态", "秘密", "消息", "我的")) {
            main_tab_layout.addTab(main_tab_layout.tabBuilder().setText(title)
                .setColorAttr(R.attr.dy_tab_color_n, R.attr.dy_tab_color_s).build(this))
        }
        main_tab_layout.notifyDataChanged()

        // 定位结果（事件57）供各标签页使用
        AMapLocationUtils.getInstance().startLocation()
        // 刚登录时云信还没有登录
        val loginInfo = NimUIKitUtils.loginInfo()
        // The login runs only when login info exists and the client is not already logged in.
        if (loginInfo != null && NIMClient.getStatus() != StatusCode.LOGINED) {
            NIMClient.getService(AuthService::class.java).login(loginInfo)
        }
        // Registered here and removed in onDestroy, so the observer does not outlive this
        // activity.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, true)
        val deviceToken = PushAgent.getInstance(this).registrationId
        // An empty registration id is skipped. The empty listener ignores the result.
        if (deviceToken.isNotEmpty()) {
            onNetRequest(SetUMengDeviceTokenAction.newInstance(deviceToken), object : OnResponseListener<AbsResponse>() {})
        }
    }

    override fun onResume() {
        super.onResume()
        onNetRequest(GetUnreadCountAction.newInstance(), object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(entity: AbsResponse) {
                // The event is sticky, so pages that subscribe later still get the latest count.
                // The count refreshes on every resume.
                EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_DYNAMIC_UNREAD_EVENT, entity.result))
            }
        })
    }

    override fun onDestroy() {
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, false)
        super.onDestroy()
    }

    /**
     * 动态页的拍照、相册结果交给其中的图片选择
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to every fragment, so each one must filter by its own request code.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 选好图片后去发布动态
     */
    override fun onSelectImg(imgPath: ArrayList<String>) {
        // PublishDynamicActivity reads this list from IMGS_KEY to fill its picture grid.
        ARouter.getInstance().build(PublishDynamicActivity.OPEN_ACTIVITY_ROUTE)
            .withSerializable(PublishDynamicActivity.IMGS_KEY, imgPath)
            .navigation()
    }
}
