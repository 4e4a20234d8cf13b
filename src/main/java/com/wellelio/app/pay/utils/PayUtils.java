/*
 * Shows a bottom sheet for buying a membership. showAccountVipDialog shows a loading tip and posts
 * GetVipProductListAction. On success it passes both tier lists to showDialog; on error it shows
 * the exception's message. showDialog builds one mutable list that the tier switch, the row
 * adapter and the buy button all share. The switch swaps the list's contents between tiers,
 * tapping a row marks it selected, and buy routes to the order screen with the selected product's
 * id and price.
 */
package com.wellelio.app.pay.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.dordatra.baselib.utils.QMUITipDialogUtils;
import com.dordatra.baselib.view.CustomDialog;
import com.dordatra.baselib.view.RecyclerViewCommLayout;
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder;
import com.annimon.stream.Stream;
import com.wellelio.app.pay.action.GetVipProductListAction;
import com.wellelio.app.pay.response.ProductVipListResponse;
import com.wellelio.app.pay.response.ProductVipResponse;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

public class PayUtils {



    public static void showAccountVipDialog(Context mContext) {

        // Both callbacks dismiss this tip, so it stays up until the request either succeeds or
        // fails.
        QMUITipDialog mQMUITipDialog = QMUITipDialogUtils.showLoading(mContext, "");
        RequestTaskUtils.post(GetVipProductListAction.newInstance(), new OnResponseListener<ProductVipListResponse>() {
            @Override
            public void onSucceed(ProductVipListResponse response) {
                mQMUITipDialog.dismiss();
                showDialog(mContext, response.vipList,response.sVipList);
            }

            @Override
            public void onError(int code, Throwable e) {
                mQMUITipDialog.dismiss();
                QMUITipDialogUtils.showQMUITipFailDialog(mContext, e.getMessage());
            }
        });
    }

    private static void showDialog(Context mContext, List<ProductVipResponse> vipList,   List<ProductVipResponse> sVipList) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_account_vip, null);
        TextView tv_vip_switch = view.findViewById(R.id.tv_vip_switch);
        RecyclerViewCommLayout rv_list = view.findViewById(R.id.rv_list);
        TextView tv_description = view.findViewById(R.id.tv_description);
        // Html.fromHtml turns the markup in the agreement string into styled text.
        tv_description.setText(Html.fromHtml(mContext.getString(R.string.pay_agreement_str)));
        View qrb_buy = view.findViewById(R.id.qrb_buy);

        // The adapter, the switch and the buy button all read this one list, so it is changed in
        // place and never replaced.
        List<ProductVipResponse> mProductList  = new ArrayList<>();
        mProductList.addAll(vipList);
        // The sheet opens on vipList with the switch unselected; the switch text names the other
        // tier, the one a tap switches to.
        tv_vip_switch.setText("超级会员");
        tv_vip_switch.setSelected(false);
        tv_vip_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换会员类型
                tv_vip_switch.setSelected(!tv_vip_switch.isSelected());
                // Clearing before refilling keeps the two tiers from mixing. isSelect flags are
                // not reset, so a product picked earlier is still selected when its tier is shown
                // again.
                mProductList.clear();
                if (tv_vip_switch.isSelected()) {
                    tv_vip_switch.setText("会员");
                    mProductList.addAll(sVipList);
                } else {
                    tv_vip_switch.setText("超级会员");
                    mProductList.addAll(vipList);
                }
                rv_list.refreshDataView();
            }

        });

        // One delegate binds every row, because isForViewType returns true for any item.
        rv_list.setAdapter(3, mProductList, new ItemViewDelegate<ProductVipResponse>() {
            @Override
            public void onBindViewHolder(ViewHolder holder, ProductVipResponse obj, int position) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                TextView tv_oldMoney = (TextView) holder.getView(R.id.tv_oldMoney);
                tv_name.setText(obj.name);
                tv_money.setText(obj.getMoneyStr());
                tv_oldMoney.setText(obj.getOldMoneyStr());
                tv_oldMoney.getPaint().setAntiAlias(true);//抗锯齿
                // The strike-through is added to the paint's flags, so the anti-alias flag set just
                // above stays.
                tv_oldMoney.getPaint().setFlags(tv_oldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // The row's selected state is set from isSelect on every bind, so a recycled view
                // never keeps a stale highlight.
                holder.itemView.setSelected(obj.isSelect);
                holder.itemView.setOnClickListener(view1 -> {
                    // Clearing every flag before setting the tapped one leaves at most one
                    // selected product in the shown tier. refreshDataView then rebinds the rows to
                    // show the change.
                    Stream.of(mProductList).forEach(item -> item.isSelect = false);
                    obj.isSelect = true;
                    rv_list.refreshDataView();
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_account_pay_layout;
            }

            @Override
            public boolean isForViewType(ProductVipResponse item, int position) {

                return true;
            }
        });

        // The dialog is created before the buy listener so that the listener can dismiss it.
        CustomDialog mCustomDialog = new CustomDialog.DialogUtil(mContext)
                .setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation)
                .setCustomLayout(view)
                .showBottom();
        qrb_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button scans only the tier now shown, so a selection in the hidden tier
                // is ignored. With the single-selection rule above, this list has at most one
                // selected item.
                ProductVipResponse mSelectedProduct = null;
                for (ProductVipResponse item : mProductList) {
                    if (item.isSelect) mSelectedProduct = item;
                }
                if (mSelectedProduct != null) {
                    mCustomDialog.dismiss();
                    // "" + money uses the Double's string form; for example, 30.0 is passed as
                    // "30.0".
                    ARouter.getInstance().build("/order/AddOrderActivity")
                            .withString("PRODUCT_ID", mSelectedProduct.id)
                            .withString("PRODUCT_MONEY", "" + mSelectedProduct.money)
                            .navigation();
                } else {
                    // With no selection the sheet stays open, and a failure tip asks the user to
                    // pick a product.
                    QMUITipDialogUtils.showQMUITipFailDialog(mContext, "请选中要购买的商品！");
                }
            }
        });
    }
}
