/*
 * Shows the user's earnings history as a sticky-header list grouped by date. `onCreate` styles the
 * top bar, and `initView` installs a vertical layout manager and the adapter over the shared
 * `dataList`, then starts the load. `onLoadData` requests the first page and rebuilds `dataList`
 * into one section per date group with that group's items as children. It then hands the list to
 * the adapter. A loading dialog covers the request and is dismissed on both success and error.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.annimon.stream.Stream
import com.wellelio.app.mine.action.GetGiftChangeDetailPageListAction
import com.wellelio.app.mine.adapter.EarnDateHead
import com.wellelio.app.mine.adapter.EarnItemSection
import com.wellelio.app.mine.adapter.EarnListAdapter
import com.wellelio.app.mine.response.EarnDateResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout

@Route(path = EarningListActivity.OPEN_ACTIVITY_ROUTE)
class EarningListActivity : AbsTitleFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/EarningListActivity"
    }

    private var mAdapter: EarnListAdapter? = null

    /**
     * The same list instance is given to the adapter at construction and again in `setData`, so it
     * is cleared and refilled in place rather than replaced.
     */
    private val dataList = ArrayList<QMUISection<EarnDateHead, EarnItemSection>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTopBarTitle("明细", Color.parseColor("#A493FF"))

        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#ffffff"))

        setBackImageResource(R.mipmap.ic_g_back)

        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))
    }

    override fun getContentView(): Int {
        return R.layout.activity_mine_earn_list
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The override makes default child params full width and wrap-content height, so rows and
        // headers span the list instead of using the default layout params.
        findViewById<QMUIStickySectionLayout>(R.id.sticky_earn_list).setLayoutManager(object : LinearLayoutManager(this) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        })

        mAdapter = EarnListAdapter(dataList)

        findViewById<QMUIStickySectionLayout>(R.id.sticky_earn_list).setAdapter(mAdapter, false)

        // Must run after `mAdapter` is assigned, because the success callback dereferences it with
        // `!!`.
        onLoadData()
    }

    fun onLoadData() {
        showLoadDialog("")
        // Always asks for page 1; a repeated call reloads that page and does not append.
        onNetRequest(GetGiftChangeDetailPageListAction.newInstance(1), object : OnResponseListener<EarnDateResponse>() {
            override fun onSucceed(entity: EarnDateResponse) {
                dismissLoadDialog()

                // Cleared only on success, so a failed request leaves the previously shown
                // sections in place.
                dataList.clear()
                Stream.of(entity.list).forEach { response ->
                    val group = EarnDateHead(response)
                    val childList = ArrayList<EarnItemSection>()
                    // `ofNullable` turns a null item list into an empty stream, giving a date
                    // header with no children rather than a crash.
                    Stream.ofNullable(response?.item).forEach { itemResponse ->
                        childList.add(EarnItemSection(itemResponse))
                    }
                    val section = QMUISection(group, childList, false)
                    dataList.add(section)
                }
                mAdapter!!.setData(dataList)
            }

            // Only the dialog is dismissed; no error is shown and the list is left unchanged.
            override fun onError(code: Int, entity: Throwable?) {
                dismissLoadDialog()
            }
        })
    }
}
