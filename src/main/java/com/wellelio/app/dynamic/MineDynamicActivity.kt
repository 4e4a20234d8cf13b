/*
 * Shows the signed-in user's own posts page by page, requested with GetUserPostPageListAction
 * using the page number and AccountManager's user id. The title bar swaps the default back image
 * for a left text button that has a back icon and calls finish. The swipe layout calls onLoadData
 * for each page. Each response updates the isLastPage flag and hands its list back through
 * OnLoadData. Since supportEventBus returns true, a post-delete MessageEvent makes the layout
 * refresh.
 */
package com.wellelio.app.dynamic

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.wellelio.app.dynamic.action.GetUserPostPageListAction
import com.wellelio.app.dynamic.response.DynamicItemResponse
import com.wellelio.app.dynamic.response.DynamicListResponse
import com.wellelio.app.dynamic.view.UserDynamicItemViewDelegate
import com.owu.owu.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = MineDynamicActivity.OPEN_ACTIVITY_ROUTE)
class MineDynamicActivity : AbsTitleFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<DynamicItemResponse> {

    /**
     * Holds the last-page flag from the latest response, written in onSucceed and read in
     * isLastPage.
     */
    private var isLastPage = false

    override fun initView(savedInstanceState: Bundle?) {
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setStatusBarMode(true)
        // The stock back image is hidden because the text button below supplies the back icon
        // instead.
        mBackImage.visibility = View.GONE
        val mLeftBackButton: Button = addLeftTextButton("  我的动态", R.id.qmui_left_btn_id)
        mLeftBackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_g_back, 0, 0, 0)
        mLeftBackButton.setTextColor(Color.parseColor("#8771FF"))
        // Pressing the button only finishes this activity, so the user returns to the previous
        // screen.
        mLeftBackButton.setOnClickListener {
            finish()
        }
        // This screen shares UserDynamicItemViewDelegate with MinePraiseActivity, so rows look the
        // same on both.
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).setAdapter(1,true,this, UserDynamicItemViewDelegate())
    }

    /**
     * Delivered on the main thread so that calling onRefresh on the swipe layout happens on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskData(event: MessageEvent){
        when(event.eventType){
            // A delete event triggers onRefresh; all other event types fall through and are
            // ignored.
            MessageEvent.APP_DYNAMIC_DELETE_EVENT ->{
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onRefresh()
            }
        }
    }

    override fun onLoadData(mPage: Int) {
        // The user id is read on each request rather than kept in a field, so every page asks for
        // the id that AccountManager holds at that moment.
        onNetRequest(GetUserPostPageListAction.newInstance(mPage,AccountManager.getUserId()),object : OnResponseListener<DynamicListResponse>(){
            override fun onSucceed(entity: DynamicListResponse) {
                isLastPage = entity.isLastPage
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).OnLoadData(entity.list)
            }

            // Failures show no dialog; only the layout's error view receives the message, which
            // may be null.
            override fun onError(code: Int, entity: Throwable) {
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onLoadErrView(entity.message)
            }
        })
    }

    /**
     * The mPage argument is ignored, so the answer comes from the last response received.
     */
    override fun isLastPage(mPage: Int): Boolean {
        return isLastPage
    }

    override fun supportEventBus(): Boolean {
        return true
    }
    override fun getContentView(): Int {
       return R.layout.activity_mine_dynamic_list
    }

    /**
     * Returns false for any two items, so none are ever reported as equal.
     */
    override fun isIdEquals(e1: DynamicItemResponse?, e2: DynamicItemResponse?): Boolean {
      return false
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/MineDynamicActivity"
    }

}
