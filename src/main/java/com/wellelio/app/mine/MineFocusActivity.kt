/*
 * Shows a paged, pull-to-refresh list of people in one of two modes chosen by type: the people the
 * user follows (0) or the people following the user (1). initView builds the title bar and gives
 * swipe_refresh the item delegate, with this activity as the OnLoadDataListener that supplies
 * pages through onLoadData and isLastPage. Each loaded page stores the response's last-page flag,
 * and isLastPage reports that flag back. Tapping an item's follow control sends either a like or a
 * take-off request through onFocus. A successful request reloads the whole list.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsAction
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.wellelio.app.main.action.LikeAction
import com.wellelio.app.main.response.MeetItemResponse
import com.wellelio.app.main.response.MeetListResponse
import com.wellelio.app.mine.action.FocusMeAction
import com.wellelio.app.mine.action.MyFocusAction
import com.wellelio.app.mine.action.TakeOffAction
import com.wellelio.app.mine.view.MineFocusItemViewDelegate
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.android.synthetic.main.activity_mine_focus_on_list.*

@Route(path = MineFocusActivity.OPEN_ACTIVITY_ROUTE)
class MineFocusActivity : AbsTitleFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<MeetItemResponse> {

    // This field picks both the title and the request. Any value other than 0 or 1 gives an empty
    // title, and onLoadData then treats it like 0.
    @JvmField
    @Autowired(name = TYPE)
    var type = 0;//0我关注的人 1关注我的人

    // This flag is overwritten by each successful page response. isLastPage returns it whatever
    // page number is asked about.
    private var isLastPage = false
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))
        val title = when (type) {
            0 -> "我关注的人"
            1 -> "关注我的人"
            else -> ""
        }
        setTopBarTitle(title, Color.parseColor("#A493FF"))

        swipe_refresh.setAdapter(1, true, this, MineFocusItemViewDelegate(object : MineFocusItemViewDelegate.OnFocusListener {
            override fun onFocus(e: MeetItemResponse) {

                // A focusState of 0 sends a like (follow), and 1 or 2 sends a take-off. Any other
                // state falls back to a like.
                val mAction = when (e.focusState) {
                    0 -> LikeAction.newInstance(e.id)
                    1, 2 -> TakeOffAction.newInstance(e.id)
                    else -> LikeAction.newInstance(e.id)
                }
                onFocus(mAction)
            }
        }))
    }

    fun onFocus(mAction: AbsAction) {
        // The loading dialog is dismissed on both outcomes. On success the whole list is reloaded
        // with onRefresh, rather than patching one item, so the new focus state comes from the
        // server.
        showLoadDialog("")
        onNetRequest(mAction, object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(entity: AbsResponse) {
                dismissLoadDialog()
                swipe_refresh.onRefresh()
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                // On failure the list is left as it was, and only the error tip is shown.
                QMUITipDialogUtils.showQMUITipDialog(this@MineFocusActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }

        })
    }

    override fun onLoadData(mPage: Int) {
        // MyFocusAction is the default request. It is replaced by FocusMeAction only when type is
        // exactly 1.
        var mAction: AbsAction = MyFocusAction.newInstance(mPage)
        if (type == 1) {//关注我的
            mAction = FocusMeAction.newInstance(mPage)
        }
        onNetRequest(mAction, object : OnResponseListener<MeetListResponse>() {
            override fun onSucceed(entity: MeetListResponse) {
                // The flag is saved before the page is handed to the list, so later isLastPage
                // calls reflect this response.
                isLastPage = entity.isLastPage
                swipe_refresh.OnLoadData(entity.list)
            }

            override fun onError(code: Int, entity: Throwable) {
                // The failure is reported twice: as a tip dialog, and as the list's error view
                // with the same message.
                QMUITipDialogUtils.showQMUITipDialog(this@MineFocusActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                swipe_refresh.onLoadErrView(entity.message)
            }
        })
    }

    override fun isLastPage(mPage: Int): Boolean {
        return isLastPage
    }

    override fun getContentView(): Int {
        return R.layout.activity_mine_focus_on_list;
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/MineFocusActivity"
        public const val TYPE = "TYPE"
    }

    // This always returns false, so no two items are ever reported as having equal ids.
    override fun isIdEquals(e1: MeetItemResponse?, e2: MeetItemResponse?): Boolean {
        return false
    }

    override fun supportARouter(): Boolean {
        return true
    }
}
