/*
 * Shows a swipeable series of guide images with a page indicator, then leaves for the main or
 * login screen. onCreate inflates one page per image into listView, hands the list to
 * CommViewPagerAdapter and registers this activity as the page listener on the indicator. Only the
 * last page and the tv_open button get this activity as click listener. onPageSelected swaps the
 * indicator for tv_open on the last page. A click calls openMain, which routes by login state and
 * finishes, then stores is_show_guide as false so SplashActivity skips this screen afterwards.
 */
package com.wellelio.app.splash

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.comm.CommViewPagerAdapter
import com.dordatra.baselib.utils.MMKVUtil
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 引导页面
 */
class GuideActivity : AbsFragmentActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    // Holds the inflated page views in image order, so its size is the page count that both the
    // adapter and onPageSelected rely on.
    val listView = mutableListOf<View>()

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/splash/GuideActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        val drawableList = arrayListOf(R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3)
        if (drawableList.size > 0) {
            listView.clear()
            for (i in drawableList.indices) {
                val pageView = View.inflate(this, R.layout.item_guide, null)
                val guideImage = pageView.findViewById<ImageView>(R.id.iv_guide_item)
                guideImage.setImageResource(drawableList[i])
                // Only the last page reacts to a tap: with three images, that is index 2.
                if (i == drawableList.size - 1) {
                    pageView.setOnClickListener(this)
                }
                listView.add(pageView)
            }
            // The limit equals the page count (3), so every page stays attached and none is
            // re-created while swiping.
            guide_view_pager!!.offscreenPageLimit = listView.size
            guide_view_pager.adapter = CommViewPagerAdapter(listView)
            // Page changes reach onPageSelected through the listener registered on the indicator.
            page_indicator!!.addOnPageChangeListener(this)
            page_indicator.setPageIndicator(guide_view_pager, drawableList.size,
                intArrayOf(R.drawable.ic_guide_selected_dot, R.drawable.ic_guide_normal_dot)
            )
        } else {
            openMain()
        }
        // tv_open starts hidden, and onPageSelected shows it only on the last page.
        tv_open.visibility = View.GONE
        tv_open.setOnClickListener(this)
    }

    /**
     * 结束引导，进入首页
     */
    override fun onClick(view: View?) {
        openMain()
        // The flag is still written after openMain, because finish only schedules the close and
        // does not stop this method.
        MMKVUtil.setValue("is_show_guide", false)
    }

    fun openMain(){
        if (AccountManager.isLogined()) {
            ARouter.getInstance().build("/main/MainActivity")
                .navigation()
        }else{
            ARouter.getInstance().build("/login/LoginActivity")
                .navigation()
        }
        finish()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // With three pages, position 2 hides the dots and shows tv_open, while positions 0 and 1
        // do the reverse.
        page_indicator.visibility = if ((listView.size - 1) == position) View.GONE else View.VISIBLE
        tv_open.visibility = if ((listView.size - 1) == position) View.VISIBLE else View.GONE
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
