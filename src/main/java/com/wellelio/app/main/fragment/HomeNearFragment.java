/*
 * Shows a paged list of nearby users in a pull-to-refresh list layout and loads each page through
 * a near-list request. The layout calls onLoadData with a page number, and the response supplies
 * the items and sets isLastPage, which the layout then reads through isLastPage(int). Location and
 * filter events, and resuming with an empty list, all restart loading through onRefresh. The VIP
 * button stays hidden until a non-empty load for a user whose userLevel equals 1.
 */
package com.wellelio.app.main.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.wellelio.app.main.action.MeetNearListAction;
import com.wellelio.app.main.response.MeetItemResponse;
import com.wellelio.app.main.response.UserNearListResponse;
import com.wellelio.app.main.view.UserNearItemViewDelegate;
import com.wellelio.app.pay.utils.PayUtils;
import com.owu.owu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNearFragment extends AbsFragment implements SwipeRecyclerViewViewLayout.OnLoadDataListener<MeetItemResponse>  {

    public static HomeNearFragment newInstance() {
        return new HomeNearFragment();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_near;
    }

    @BindView(R.id.swipeLayout)
    SwipeRecyclerViewViewLayout swipe_refresh;
    @BindView(R.id.tv_open_vip)
    View tv_open_vip;

    /**
     * Set from the most recent response only; isLastPage ignores the page it is asked about.
     */
    private boolean isLastPage;

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the layout holds no items, so resuming keeps pages already loaded.
        if (swipe_refresh!=null && swipe_refresh.isDataEmpty()) {
            swipe_refresh.onRefresh();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        swipe_refresh.setLoadingShowing(true);
        swipe_refresh.getSwipeRefreshLayout().setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_50), 0, 0);

        tv_open_vip.setOnClickListener(v->PayUtils.showAccountVipDialog(getContext()));
        tv_open_vip.setVisibility(View.GONE);

        // Passing this makes the fragment the layout's load listener, so onLoadData, isLastPage
        // and isIdEquals below are called by the layout.
        swipe_refresh.setAdapter(3,false,this, new UserNearItemViewDelegate());
    }

    @Override
    public void onLoadData(int page) {
        onNetRequest(MeetNearListAction.newInstance(page),new OnResponseListener<UserNearListResponse>(){
            @Override
            public void onSucceed(UserNearListResponse userNearListResponse) {
                isLastPage = userNearListResponse.isLastPage;
                swipe_refresh.OnLoadData(userNearListResponse.list);
                // The list is read after OnLoadData, so the check covers what the layout holds now
                // and not only this page.
                if (swipe_refresh.getDataList().isEmpty()) {
                    swipe_refresh.getQMUICommEmptyView().showCustomView();
                }else {
                    // The button is never hidden again in this code, so once shown it stays
                    // visible while this view lives.
                    if (AccountManager.getUserInfo().userLevel == 1){
                        tv_open_vip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int code, Throwable throwable) {
                swipe_refresh.onLoadErrView(throwable.getMessage());
            }
        });
    }

    @Override
    public boolean isLastPage(int page) {
        return isLastPage;
    }

    @Override
    public boolean isIdEquals(MeetItemResponse response, MeetItemResponse t) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent event) {
        switch (event.eventType) {
            // Both events fall through to the same full reload.
            case MessageEvent.APP_LOCATION_EVENT:
            case MessageEvent.APP_FILTERS_REFRESH_REFRESH:
                if (swipe_refresh!=null)swipe_refresh.onRefresh();
                break;
        }
    }

}
