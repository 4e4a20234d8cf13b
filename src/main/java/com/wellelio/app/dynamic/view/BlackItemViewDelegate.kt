/*
 * Binds blacklisted users into list rows and lets a long press remove one after confirmation. Each
 * row shows the user's head image, nickname and signature. A long press opens a confirm dialog,
 * and its confirm action calls onDeleteBlackList, which posts BlackDeleteAction. On success, the
 * swipe_refresh layout passed to the constructor is asked to reload the list.
 */
package com.wellelio.app.dynamic.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.api.RequestTaskUtils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.dynamic.action.BlackDeleteAction
import com.wellelio.app.login.response.UserInfoResponse
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * 黑名单列表
 */
class BlackItemViewDelegate(var swipe_refresh : SwipeRecyclerViewViewLayout) : ItemViewDelegate<UserInfoResponse> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_black_layout
    }

    /**
     * A single row type serves every user item.
     */
    override fun isForViewType(item: UserInfoResponse?, position: Int): Boolean {
        return true
    }

    /**
     * holder is nullable, so every view lookup is null-safe, and a null holder binds nothing and
     * attaches no listener.
     */
    override fun onBindViewHolder( holder: ViewHolder?, t: UserInfoResponse, position: Int) {
        val iv_head  = holder?.getView(R.id.iv_head) as ImageView?
        val tv_name = holder?.getView(R.id.tv_name) as TextView?
        val iv_signature = holder?.getView(R.id.iv_signature) as TextView?
        ImageUtils.setImageUrl(iv_head,t.headImg)
        tv_name?.setText(t.nickName)
        iv_signature?.setText(t.signature)

        holder?.itemView?.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(view: View?): Boolean {
                // The dialog is built on the row's context. The listener captures t from this
                // binding, so confirming removes the user this row showed when it was bound.
                QMUIDialog.MessageDialogBuilder(holder.itemView.context)
                    .setMessage("确定移除黑名单！")
                    .addAction(0,"再想想", QMUIDialogAction.ACTION_PROP_POSITIVE,QMUIDialogAction.ActionListener{
                        // Cancelling only closes the dialog and leaves the blacklist unchanged.
                        dialog, index -> dialog.dismiss()
                    })
                    .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        QMUIDialogAction.ActionListener { dialog, index ->
                            dialog.dismiss()
                            // The confirm dialog is dismissed before the request starts, so only
                            // the loading tip remains on screen.
                            onDeleteBlackList(holder.itemView.context,t)
                        })
                    .setCanceledOnTouchOutside(false)
                    .create(R.style.DialogTheme2)
                    .show()

                return false
            }
        })
    }

    /**
     * Shows a loading tip, posts the removal by userId, and dismisses the tip on either outcome.
     * Success calls onRefresh on the shared list layout; failure shows the error message and
     * leaves the list as it was.
     */
    fun onDeleteBlackList(context: Context,mResponse: UserInfoResponse){
        var mQMUITipDialog = QMUITipDialogUtils.showLoading(context,"")
        RequestTaskUtils.post(BlackDeleteAction.newInstance(mResponse.userId),object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(mAbsResponse: AbsResponse) {
                mQMUITipDialog.dismiss()
                swipe_refresh.onRefresh()
            }
            override fun onError(code: Int, entity: Throwable) {
                mQMUITipDialog.dismiss()
                QMUITipDialogUtils.showQMUITipFailDialog(context, entity.message)
            }
        })
    }

}
