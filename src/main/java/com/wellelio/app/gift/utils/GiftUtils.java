/*
 * Shows the give-gift dialog and sends the chosen gift. The public entry loads the gift list for a
 * category and then the user's balance, and builds the dialog only after both calls succeed.
 * Selection lives in each GiftResponse's isSelect flag, which the item click handler and the give
 * handler both use. Giving closes the dialog, posts one unit of the selected gift and reports
 * success through the listener; the close view reports onClose instead.
 */
package com.wellelio.app.gift.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordatra.baselib.abs.AbsResponse;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.dordatra.baselib.utils.QMUITipDialogUtils;
import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.dordatra.baselib.view.CustomDialog;
import com.dordatra.baselib.view.RecyclerViewCommLayout;
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder;
import com.annimon.stream.Stream;
import com.wellelio.app.gift.action.GetGiftListAction;
import com.wellelio.app.gift.action.GiftPresentAction;
import com.wellelio.app.gift.response.GiftResponse;
import com.wellelio.app.mine.action.GetBalanceAction;
import com.wellelio.app.mine.response.GetBalanceResponse;
import com.wellelio.app.nim.session.action.GiftActionListener;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.List;

public class GiftUtils {

    /**
     * 弹出赠送礼物对话框
     */
    public static void showGiveGiftDialog(Context context, String categoryId, String targetUserId, String targetPostId, GiftActionListener mListener) {
        // This loading tip covers only the gift-list request and is dismissed first in both
        // callbacks.
        QMUITipDialog mQMUITipDialog = QMUITipDialogUtils.showLoading(context, "");
        RequestTaskUtils.post(GetGiftListAction.newInstance(categoryId), new OnResponseListener<GiftResponse>() {
            @Override
            public void onSucceed(List<GiftResponse> giftList) {
                mQMUITipDialog.dismiss();
                // The balance is fetched after the list so the dialog can show both. If this call
                // fails, the error tip is shown and no dialog opens.
                RequestTaskUtils.post(GetBalanceAction.newInstance(), new OnResponseListener<GetBalanceResponse>() {
                    @Override
                    public void onSucceed(GetBalanceResponse response) {
                        // This calls the private overload that builds the view. The giftList
                        // captured from the outer callback becomes the list whose flags the dialog
                        // changes.
                        showGiveGiftDialog(context, categoryId, response, targetUserId, targetPostId, giftList, mListener);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        QMUITipDialogUtils.showQMUITipFailDialog(context, e.getMessage());
                    }
                });
            }

            @Override
            public void onError(int code, Throwable e) {
                mQMUITipDialog.dismiss();
                QMUITipDialogUtils.showQMUITipFailDialog(context, e.getMessage());
            }
        });
    }

    //赠送礼物
    private static void onGiftPresent(Context context, GiftResponse mGiftResponse, String targetUserId, String targetPostId, String msg, int quantity, GiftActionListener mListener) {
        // A loading tip covers the present request and is dismissed on both success and error.
        QMUITipDialog mQMUITipDialog = QMUITipDialogUtils.showLoading(context, "");
        RequestTaskUtils.post(GiftPresentAction.newInstance(mGiftResponse.id, targetUserId, targetPostId, msg, quantity), new OnResponseListener<AbsResponse>() {
            @Override
            public void onSucceed(AbsResponse response) {
                mQMUITipDialog.dismiss();
                QMUITipDialogUtils.showQMUITipSuccessDialog(context, "赠送成功！");
                if (mListener != null) {
                    // The listener receives the same object that was selected, with isSelect still
                    // true.
                    mListener.onGiftSuccess(mGiftResponse);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                mQMUITipDialog.dismiss();
                QMUITipDialogUtils.showQMUITipFailDialog(context, e.getMessage());
            }
        });
    }

    /**
     * Builds and shows the dialog from an already loaded list and balance. It makes no request
     * itself; giving goes through onGiftPresent.
     */
    private static void showGiveGiftDialog(Context context, String categoryId, GetBalanceResponse response, String targetUserId, String targetPostId, List<GiftResponse> giftList, GiftActionListener mListener) {
        View giveGiftView = LayoutInflater.from(context).inflate(R.layout.layout_give_gift_dialog, null);
        RecyclerViewCommLayout ry_gift_list = giveGiftView.findViewById(R.id.ry_gift_list);
        View llTipInfo = giveGiftView.findViewById(R.id.ll_tip_info);
        View llCategoryMsg = giveGiftView.findViewById(R.id.ll_category_msg);
        EditText et_msg = giveGiftView.findViewById(R.id.et_msg);

        llTipInfo.setVisibility(View.GONE);
        // TextUtils.equals accepts null, so a null or any other category id leaves the tip block
        // hidden, and only this one fixed id shows it.
        if (TextUtils.equals("28ff1bd38a534b00b7c28b83172c9073", categoryId)) {
            llTipInfo.setVisibility(View.VISIBLE);
        }

        TextView flowersText = giveGiftView.findViewById(R.id.iv_flowers);
        View closeView = giveGiftView.findViewById(R.id.iv_close);
        View btnGiveWithoutPost = giveGiftView.findViewById(R.id.btn_give_without_post);
        View btnGive = giveGiftView.findViewById(R.id.btn_give);

        flowersText.setText(String.format("我的花瓣：%S", response.balanceFlower));

        llCategoryMsg.setVisibility(View.GONE);
        btnGiveWithoutPost.setVisibility(View.GONE);
        // With a non-empty post id the message area is shown; with a null or empty one, only the
        // give-without-post button appears. btnGive keeps its layout visibility in both cases.
        if (!TextUtils.isEmpty(targetPostId)) {
            llCategoryMsg.setVisibility(View.VISIBLE);
        } else {
            btnGiveWithoutPost.setVisibility(View.VISIBLE);
        }


        ry_gift_list.setAdapter(4, giftList, new ItemViewDelegate<GiftResponse>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_gift_layout;
            }

            @Override
            public boolean isForViewType(GiftResponse item, int position) {
                // Every item uses this single delegate and layout.
                return true;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, GiftResponse gift, int position) {
                // The row's selected state mirrors the model flag, so rebinding after a click
                // moves the highlight.
                holder.itemView.setSelected(gift.isSelect);
                TextView nameText = holder.getView(R.id.tv_name);
                ImageView pictureView = holder.getView(R.id.iv_picture);
                TextView flowerText = holder.getView(R.id.tv_flowers);

                ImageUtils.setImageUrl(pictureView, gift.picture);
                flowerText.setText(gift.flowerNum + "");
                nameText.setText(gift.name);

                holder.itemView.setOnClickListener(v -> {
                    // All flags are cleared before one is set, which keeps at most one gift
                    // selected. For example, tapping gift A and then gift B leaves only B true.
                    Stream.of(giftList).forEach(giftItem -> {
                        giftItem.isSelect = false;
                    });
                    gift.isSelect = true;
                    // Rows read isSelect only when they are bound, so the list must be refreshed
                    // for the change to show.
                    ry_gift_list.refreshDataView();
                });
            }
        });

        // The dialog is created after the adapter is set. The give handler below uses this
        // reference to dismiss it.
        CustomDialog mCustomDialog = new CustomDialog.DialogUtil(context)
                .setAnimStyleResId(R.style.WmDialog_Window_Center)
                .setCustomLayout(giveGiftView).showCenter();

        View.OnClickListener giveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取最后一个被选中的礼物
                GiftResponse mGiftResponse = null;
                // The loop scans the whole list, and since the click handler leaves at most one
                // flag set, it finds that gift or none.
                for (GiftResponse giftItem : giftList) {
                    if (giftItem.isSelect) {
                        mGiftResponse = giftItem;
                    }
                }
                if (mGiftResponse != null) {
                    // The dialog is dismissed before the request is sent, so a failed present
                    // shows only the error tip and the user must open the dialog again.
                    mCustomDialog.dismiss();
                    String msg = et_msg.getText().toString();
                    // The quantity from this dialog is always one, and the message is whatever
                    // et_msg holds, possibly empty.
                    onGiftPresent(context, mGiftResponse, targetUserId, targetPostId, msg, 1, mListener);
                } else {
                    QMUITipDialogUtils.showQMUITipFailDialog(context, "请选择你要赠送的礼物！");
                }
            }
        };

        //不赠送到圈子
        btnGiveWithoutPost.setOnClickListener(giveListener);
        // Both buttons share one handler, so they send the same request with the same
        // targetPostId.
        btnGive.setOnClickListener(giveListener);
        //关闭对话框事件
        closeView.setOnClickListener(v -> {
            // Selections exist only in this call's list, which is reloaded on each open, so
            // nothing is reset here.
            mCustomDialog.dismiss();
            if (mListener != null) {
                // onClose fires only from the close view, not after a gift is given.
                mListener.onClose();
            }
        });
    }
}
