/*
 * Shows a fixed single-choice list of report reasons and submits the chosen one for a user or a
 * piece of content. initView fills dataList and gives the layout an item delegate. The layout then
 * pulls that same list through onLoadData, and isLastPage keeps it to a single page. Taps flip the
 * shared isSelect flags in dataList. The confirm button reads those flags back in onReportUserAdd,
 * sends ReportUserAddAction and closes the screen on success.
 */
package com.wellelio.app.dynamic

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.annimon.stream.Stream
import com.wellelio.app.dynamic.action.ReportUserAddAction
import com.wellelio.app.dynamic.response.ReportTypeItemResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * 举报列表
 */
@Route(path = ReportTypeListActivity.OPEN_ACTIVITY_ROUTE)
class ReportTypeListActivity :  AbsTitleFragmentActivity(), SwipeRecyclerViewViewLayout.OnLoadDataListener<ReportTypeItemResponse>{

    /**
     * Route path, plus the extra keys callers use to pass the reported user id and the content id.
     */
    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/ReportUserListActivity"

        const val REPORT_USER_ID = "REPORT_USER_ID"
        const val CONTENT_ID = "CONTENT_ID"
    }

    /**
     * Holds the reason found at confirm time; it is set only in onReportUserAdd and read when the
     * request is built.
     */
    var mReportTypeItemResponse: ReportTypeItemResponse? = null
    val dataList: ArrayList<ReportTypeItemResponse> = ArrayList()
    /**
     * Never reassigned, so the layout is always told it is on the last page.
     */
    private var isLastPage = true

    /**
     * Filled by ARouter from the extra stored under REPORT_USER_ID.
     */
    @Autowired(name = REPORT_USER_ID)
    @kotlin.jvm.JvmField
    var reportUserId: String? = ""

    @Autowired(name = CONTENT_ID)
    @kotlin.jvm.JvmField
    var contentId: String? = ""

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))
        setTopBarTitle("举报", Color.parseColor("#A493FF"))
        findViewById<TextView>(R.id.tv_pay_agreement).setText(Html.fromHtml(getString(R.string.pay_agreement_str2)))
        // The list is rebuilt on each initView with six fixed reasons, and the first one starts
        // selected, so confirming without a tap reports that reason.
        dataList.clear()
        dataList.add(ReportTypeItemResponse("垃圾营销", true))
        dataList.add(ReportTypeItemResponse("内容抄袭"))
        dataList.add(ReportTypeItemResponse("有害信息"))
        dataList.add(ReportTypeItemResponse("涉黄信息"))
        dataList.add(ReportTypeItemResponse("人身攻击"))
        dataList.add(ReportTypeItemResponse("违法信息"))
        // The list is local and fixed, so pull-to-refresh is turned off.
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).setSwipeRefreshEnabled(false)
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).setAdapter(3,true,this, object : ItemViewDelegate<ReportTypeItemResponse> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.item_report_item_layout
            }

            // A single row type serves every item.
            override fun isForViewType(item: ReportTypeItemResponse?, position: Int): Boolean {
                return true
            }

            override fun onBindViewHolder(holder: ViewHolder?, t: ReportTypeItemResponse, position: Int) {
                (holder?.getView(R.id.tv_name) as TextView?)?.setText(t.name)
                holder?.itemView?.setSelected(t.isSelect)
                holder?.itemView?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        // Clearing every flag before setting the tapped one keeps at most one
                        // reason selected. notifyDataSetChanged then redraws each row's selected
                        // state from those flags.
                        Stream.of(dataList).forEach {
                            it.isSelect = false
                        }
                        t.isSelect = true
                        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).notifyDataSetChanged()
                    }
                })
            }
        })

        findViewById<QMUIRoundButton>(R.id.qrb_confirm).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                onReportUserAdd()
            }
        })
    }

    /**
     * Scans dataList for a flagged item; if several were flagged, the last one wins. Only when a
     * selection is found does it show the loading dialog and post the report with the fixed value
     * 1, the two injected ids and the reason's name.
     */
    fun onReportUserAdd() {
        Stream.of(dataList).forEach {
            if (it.isSelect) {
                mReportTypeItemResponse = it
            }
        }

        // Nothing is sent, and no message appears, when no reason has been found.
        if (mReportTypeItemResponse != null) {
            showLoadDialog("")
            onNetRequest(
                ReportUserAddAction.newInstance(1, reportUserId, contentId, mReportTypeItemResponse?.name),
                object : OnResponseListener<AbsResponse>() {
                    override fun onSucceed(entity: AbsResponse) {
                        dismissLoadDialog()
                        // The success tip is shown just before finish closes the screen.
                        QMUITipDialogUtils.showQMUITipSuccessDialog(this@ReportTypeListActivity, "举报成功！")
                        finish()
                    }

                    // On failure the dialog closes and the error text is shown, while the screen
                    // stays open for another try.
                    override fun onError(code: Int, entity: Throwable) {
                        dismissLoadDialog()
                        QMUITipDialogUtils.showQMUITipFailDialog(this@ReportTypeListActivity, entity.message)
                    }
                })
        }

    }

    override fun isLastPage(mPage: Int): Boolean {
        return isLastPage
    }

    override fun getContentView(): Int {
        return R.layout.activity_report_type_list
    }

    override fun isIdEquals(e1: ReportTypeItemResponse?, e2: ReportTypeItemResponse?): Boolean {
        return false
    }

    /**
     * Hands the whole local list to the layout, whatever page number is asked for.
     */
    override fun onLoadData(mPage: Int) {
        findViewById<SwipeRecyclerViewViewLayout>(R.id.swipe_refresh).OnLoadData(dataList)
    }

    override fun supportARouter(): Boolean {
        return true
    }
}
