/*
 * Lists message items page by page, fetched with GetPostMsgPageListAction, under a custom title
 * bar. The default back image is hidden and replaced by a left text button that carries the back
 * icon and closes the activity. The swipe layout drives paging through onLoadData and isLastPage,
 * and this activity stores each response's last-page flag in between. Because supportEventBus
 * returns true, the activity also handles MessageEvent and reloads the list when a delete event
 * arrives.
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
import com.wellelio.app.dynamic.action.GetPostMsgPageListAction
import com.wellelio.app.dynamic.response.DynamicMsgItemResponse
import com.wellelio.app.dynamic.response.DynamicMsgListResponse
import com.wellelio.app.dynamic.view.DynamicMsgItemViewDelegate
import com.owu.owu.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = DynamicMsgPageListActivity.OPEN_ACTIVITY_ROUTE)
class DynamicMsgPageListActivity : AbsTitleFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<DynamicMsgItemResponse> {

    private var isLastPage = false
    override fun initView(savedInstanceState: Bundle?) {
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setStatusBarMode(true)
        // The stock back image is hidden so that only the text button added below shows a back
        // arrow.
        mBackImage.visibility = View.GONE
        // The leading spaces in the label leave a gap between the icon and the text.
        val mLeftBackButton: Button = addLeftTextButton("  查看留言", R.id.qmui_left_btn_id)
        // The icon is set as a relative start drawable, so in right-to-left layouts it moves to
        // the start side with the text.
        mLeftBackButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_g_back, 0, 0, 0)
        mLeftBackButton.setTextColor(Color.parseColor("#8771FF"))
        mLeftBackButton.setOnClickListener {
            finish()
        }
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).setAdapter(1,true,this, DynamicMsgItemViewDelegate())
    }

    /**
     * MAIN mode makes EventBus deliver on the main thread, which the handler needs because it
     * touches the swipe layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskData(event: MessageEvent){
        // Only the delete event is handled; any other event type matches no branch and is ignored.
        when(event.eventType){
            MessageEvent.APP_DYNAMIC_DELETE_EVENT ->{
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onRefresh()
            }
        }
    }

    /**
     * The page number from the layout is passed straight into the action, so the layout decides
     * which page is requested.
     */
    override fun onLoadData(mPage: Int) {
        onNetRequest(GetPostMsgPageListAction.newInstance(mPage),object : OnResponseListener<DynamicMsgListResponse>(){
            override fun onSucceed(entity: DynamicMsgListResponse) {
                isLastPage = entity.isLastPage
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).OnLoadData(entity.list)
            }

            // Unlike the blacklist screen, failures show no dialog and only switch the layout to
            // its error view, with a message that may be null.
            override fun onError(code: Int, entity: Throwable) {
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onLoadErrView(entity.message)
            }
        })
    }

    /**
     * This ignores mPage and returns the flag from whichever response arrived last.
     */
    override fun isLastPage(mPage: Int): Boolean {
        return isLastPage
    }

    override fun supportEventBus(): Boolean {
        return true
    }
    override fun getContentView(): Int {
        return R.layout.activity_dynamic_msg_list
    }

    /**
     * False for every pair, so items are never reported as equal.
     */
    override fun isIdEquals(e1: DynamicMsgItemResponse?, e2: DynamicMsgItemResponse?): Boolean {
        return false
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/DynamicMsgPageListActivity"
    }

}
