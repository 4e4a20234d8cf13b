/*
 * Shows a paged list of blocked users that the router opens through the path in the companion
 * object. initView styles the title bar and gives the swipe layout this activity as its loader,
 * together with a BlackItemViewDelegate that receives the same layout. The layout asks onLoadData
 * for each page. The response sets isLastPage, which is what isLastPage reports, and the
 * response's list is handed back through OnLoadData. Failures both show a dialog and reach the
 * layout's error view.
 */
package com.wellelio.app.dynamic

import android.graphics.Color
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.wellelio.app.dynamic.action.BlackListAction
import com.wellelio.app.dynamic.response.BlackListResponse
import com.wellelio.app.dynamic.view.BlackItemViewDelegate
import com.wellelio.app.login.response.UserInfoResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

@Route(path = BlackListActivity.OPEN_ACTIVITY_ROUTE)
class BlackListActivity : AbsTitleFragmentActivity(),SwipeRecyclerViewViewLayout.OnLoadDataListener<UserInfoResponse> {

    /**
     * Holds the flag from the most recent response only, whichever page that was.
     */
    private var isLastPage = false
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarBottomDivider(0,0,1,Color.parseColor("#B5B4B4"))
        setTopBarTitle("黑名单",Color.parseColor("#A493FF"))
        // The delegate is built with the same swipe layout instance that receives the adapter.
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).setAdapter(1,true,this,BlackItemViewDelegate(findViewById(R.id.swipe_refresh)))
    }

    /**
     * Failures show a tip dialog and are passed to onLoadErrView, so the list stops loading and
     * can be pulled again.
     */
    override fun onLoadData(mPage: Int) {
        onNetRequest(BlackListAction.newInstance(mPage),object: OnResponseListener<BlackListResponse>(){
            override fun onSucceed(entity: BlackListResponse) {
                // The flag is stored before the list is handed over, so it is already current if
                // the layout checks it while handling OnLoadData.
                isLastPage = entity.isLastPage
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).OnLoadData(entity.list)
            }
            override fun onError(code: Int, entity: Throwable) {
                // Throwable.message is nullable, so both the dialog and the error view may receive
                // null text.
                QMUITipDialogUtils.showQMUITipDialog(this@BlackListActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL,entity.message)
                findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).onLoadErrView(entity.message)
            }
        })
    }

    /**
     * The mPage argument is ignored, so the answer always reflects the last page that loaded.
     */
    override fun isLastPage(mPage: Int): Boolean {
        return isLastPage
    }

    override fun getContentView(): Int {
        return R.layout.activity_black_list
    }

    /**
     * Returns false for any pair, including two nulls, so no two items are ever reported as the
     * same.
     */
    override fun isIdEquals(e1: UserInfoResponse?, e2: UserInfoResponse?): Boolean {
        return false
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/BlackListActivity"
    }

    override fun supportARouter(): Boolean {
        return true
    }
}
