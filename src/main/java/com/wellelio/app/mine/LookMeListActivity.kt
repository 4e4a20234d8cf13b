/*
 * Shows a paged list of MeetItemResponse entries, opened through its ARouter route. initView
 * styles the title bar and binds swipe_refresh with this activity as its load listener and
 * LookMeItemViewDelegate as its item view. The layout calls onLoadData with a page number, and the
 * activity sends LookMeListAction for that page. A successful reply passes the page's list back to
 * the layout and records the reply's last-page flag, which isLastPage later returns.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.wellelio.app.main.response.MeetItemResponse
import com.wellelio.app.main.response.MeetListResponse
import com.wellelio.app.mine.action.LookMeListAction
import com.wellelio.app.mine.view.LookMeItemViewDelegate
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.android.synthetic.main.activity_mine_focus_on_list.*

/**
* 看过我的
* */
@Route(path = LookMeListActivity.OPEN_ACTIVITY_ROUTE)
class LookMeListActivity : AbsTitleFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<MeetItemResponse> {
    // Only a successful response changes this flag, and isLastPage(page) returns it whatever page
    // is asked about.
    private var isLastPage: Boolean = false
    override fun getContentView(): Int = R.layout.activity_mine_focus_on_list
    override fun isLastPage(page: Int): Boolean = isLastPage

    // Always reports two items as different, whatever their contents.
    override fun isIdEquals(oldItem: MeetItemResponse, newItem: MeetItemResponse): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))

        //标题
        setTopBarTitle("看过我的", Color.parseColor("#A493FF"))

        swipe_refresh.setAdapter(1, true, this, LookMeItemViewDelegate())
    }

    // The page number given by the layout goes into the request unchanged.
    override fun onLoadData(mPage: Int) {
        onNetRequest(LookMeListAction.newInstance(mPage), object : OnResponseListener<MeetListResponse>() {
            override fun onSucceed(entity: MeetListResponse) {
                // The flag is stored before the list is handed over, so it is already current if
                // the layout asks isLastPage while taking the page.
                isLastPage = entity.isLastPage
                swipe_refresh.OnLoadData(entity.list)
            }

            // A failed page shows a tip and ends the list's loading; isLastPage keeps its old value.
            override fun onError(code: Int, entity: Throwable) {
                QMUITipDialogUtils.showQMUITipDialog(
                    this@LookMeListActivity,
                    QMUITipDialog.Builder.ICON_TYPE_FAIL,
                    entity.message
                )
                swipe_refresh.onLoadErrView(entity.message)
            }
        })
    }

    override fun supportARouter(): Boolean = true

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/LookMeActivity"
    }
}
