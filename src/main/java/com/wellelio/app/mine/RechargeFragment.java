/*
 * Shows the product list in a pull-to-refresh layout and tracks which product the user has picked.
 * initView passes this fragment to the layout as its load listener, so the layout's loads arrive
 * in onLoadData, and it gives the layout an item delegate whose click handler marks one item
 * selected and posts it as a sticky event. onResume starts a refresh, and each successful load
 * fills the list and posts a sticky event with no product, which drops the earlier pick. The
 * layout field is set by RechargeFragment_ViewBinding before initView uses it.
 */
package com.wellelio.app.mine;

import android.os.Bundle;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.annimon.stream.Stream;
import com.wellelio.app.mine.action.GetProductListAction;
import com.wellelio.app.mine.response.ProductResponse;
import com.wellelio.app.mine.view.RechargeItemViewDelegate;
import com.owu.owu.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RechargeFragment extends AbsFragment implements SwipeRecyclerViewViewLayout.OnLoadDataListener<ProductResponse> {

    @BindView(R.id.swipe_refresh)
    SwipeRecyclerViewViewLayout swipe_refresh;

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_recharge_list;
    }

    @Override
    public boolean isIdEquals(ProductResponse oldItem, ProductResponse newItem) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != swipe_refresh) {
            // Reloads the products each time the screen resumes; the null check skips this while
            // the field is unbound.
            swipe_refresh.onRefresh();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        swipe_refresh.setLoadingShowing(true);
        // The click handler works on the list the layout holds, so the cast assumes that list
        // contains ProductResponse items.
        swipe_refresh.setAdapter(1, false, this, new RechargeItemViewDelegate(itemData -> {
            // Only the clicked product stays selected
            Stream.of((List<ProductResponse>) swipe_refresh.getDataList()).forEach(item -> item.isSelect = false);
            itemData.isSelect = true;
            swipe_refresh.notifyDataSetChanged();
            // A sticky post keeps this event for subscribers that register later, so a screen
            // opened afterwards still receives the chosen product.
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_SELECT_PRODUCT_REFRESH, itemData));
        }));
    }

    @Override
    public void onLoadData(final int pageIndex) {
        // The page index is not sent; each load requests the product list with target code 2.
        onNetRequest(GetProductListAction.newInstance(2), new OnResponseListener<ProductResponse>() {
            @Override
            public void onSucceed(List<ProductResponse> data) {
                swipe_refresh.OnLoadData(data);
                // Posting a null product after each successful load tells subscribers that no
                // product is chosen.
                EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_SELECT_PRODUCT_REFRESH, (ProductResponse) null));
            }

            @Override
            public void onError(int code, Throwable ex) {
                // The error view shows the exception's message, which is null for exceptions
                // created without one.
                swipe_refresh.onLoadErrView(ex.getMessage());
            }
        });
    }

    @Override
    public boolean isLastPage(int pageIndex) {
        // Every page index is reported as the last one.
        return true;


    }

}
