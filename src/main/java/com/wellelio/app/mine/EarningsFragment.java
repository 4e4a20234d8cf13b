/*
 * Shows the user's income records in a paged pull-to-refresh list. The layout asks this fragment
 * for each page through onLoadData, which sends a GetIncomePageListAction and feeds the returned
 * list back in, or passes an error message on failure. The last-page flag from that reply answers
 * the layout's isLastPage query, and each onResume starts a fresh refresh.
 */
package com.wellelio.app.mine;

import android.os.Bundle;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.wellelio.app.mine.action.GetIncomePageListAction;
import com.wellelio.app.mine.response.GetIncomePageListResponse;
import com.wellelio.app.mine.response.GetIncomeResponse;
import com.wellelio.app.mine.view.EarningsItemViewDelegate;
import com.owu.owu.R;

public class EarningsFragment extends AbsFragment implements SwipeRecyclerViewViewLayout.OnLoadDataListener<GetIncomeResponse> {

    @BindView(R.id.swipe_refresh)
    SwipeRecyclerViewViewLayout swipe_refresh;

    public static EarningsFragment newInstance() {
        return new EarningsFragment();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_earnings_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is null until ButterKnife binds the view and again after unbind, so the
        // refresh runs only while the view is bound.
        if (swipe_refresh != null) {
            swipe_refresh.onRefresh();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        swipe_refresh.setLoadingShowing(true);
        swipe_refresh.setAdapter(1, false, this, new EarningsItemViewDelegate());
    }

    /**
     * Holds the flag from the most recent successful page only; it is not kept per page index.
     */
    private boolean isLastPage;

    @Override
    public void onLoadData(int pageIndex) {
        onNetRequest(GetIncomePageListAction.newInstance(pageIndex), new OnResponseListener<GetIncomePageListResponse>() {
            @Override
            public void onSucceed(GetIncomePageListResponse response) {
                isLastPage = response.isLastPage;
                swipe_refresh.OnLoadData(response.list);
            }

            @Override
            public void onError(int errorCode, Throwable e) {
                swipe_refresh.onLoadErrView(e.getMessage());
            }
        });
    }

    @Override
    public boolean isLastPage(int pageIndex) {
        return isLastPage;
    }

    @Override
    public boolean isIdEquals(GetIncomeResponse cur, GetIncomeResponse newItem) {
        // Always false, so an old item and a new item are never reported as the same entry.
        return false;
    }
}
