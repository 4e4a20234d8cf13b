/*
 * Lists the posts the user has liked, page by page, requested with GetMyPraisePostsAction, which
 * takes only the page number. Like MineDynamicActivity, it replaces the default back image with a
 * left text button that finishes the activity, and it binds rows with UserDynamicItemViewDelegate.
 * The swipe layout drives loading through onLoadData. Each response sets the flag that isLastPage
 * reports and passes its list back through OnLoadData. EventBus support is on, so a delete event
 * refreshes the list.
 */
package com.wellelio.app.dynamic

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.wellelio.app.dynamic.action.GetMyPraisePostsAction
import com.wellelio.app.dynamic.response.DynamicItemResponse
import com.wellelio.app.dynamic.response.DynamicListResponse
import com.wellelio.app.dynamic.view.UserDynamicItemViewDelegate
import com.owu.owu.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = MinePraiseActivity.OPEN_ACTIVITY_ROUTE)
class MinePraiseActivity : AbsTitleFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<DynamicItemResponse> {

    /**
     * Written in onSucceed and read in isLastPage; it reflects only the latest response.
     */
    private var isLastPage = false

    override fun initView(savedInstanceState: Bundle?) {
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setStatusBarMode(true)
        // The default back image is hidden so that only one back arrow shows, on the text button.
        mBackImage.visibility = View.GONE
        // The leading spaces separate the back icon from the label text.
        val mLeftBackButton: Button = addLeftTextButton("  赞过的动态", R.id.qmui_left_btn_id)
        mLeftBackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_g_back, 0, 0, 0)
        mLeftBackButton.setTextColor(Color.parseColor("#8771FF"))
        mLeftBackButton.setOnClickListener {
            finish()
        }
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).setAdapter(1,true,this, UserDynamicItemViewDelegate())
    }

    /**
     * Main-thread delivery is needed because the handler calls into the swipe layout's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskData(event: MessageEvent){
        when(event.eventType){
            // A delete event calls onRefresh on the list; every other event type is ignored.
            MessageEvent.APP_DYNAMIC_DELETE_EVENT ->{
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onRefresh()
            }
        }
    }

    override fun onLoadData(mPage: Int) {
        // Unlike MineDynamicActivity, this request sends no user id, only the page number from the
        // layout.
        onNetRequest(GetMyPraisePostsAction.newInstance(mPage),object : OnResponseListener<DynamicListResponse>(){
            override fun onSucceed(entity: DynamicListResponse) {
                isLastPage = entity.isLastPage
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).OnLoadData(entity.list)
            }

            // Failures reach the layout's error view only, with a message that may be null, and no
            // dialog is shown.
            override fun onError(code: Int, entity: Throwable) {
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onLoadErrView(entity.message)
            }
        })
    }

    /**
     * The mPage argument is not consulted, so this returns the flag from the last page that
     * loaded.
     */
    override fun isLastPage(mPage: Int): Boolean {
        return isLastPage
    }

    override fun supportEventBus(): Boolean {
        return true
    }
    override fun getContentView(): Int {
       return R.layout.activity_mine_praise_list
    }

    /**
     * False for every pair, so items are never reported as equal.
     */
    override fun isIdEquals(e1: DynamicItemResponse?, e2: DynamicItemResponse?): Boolean {
      return false
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/MinePraiseActivity"
    }

}
