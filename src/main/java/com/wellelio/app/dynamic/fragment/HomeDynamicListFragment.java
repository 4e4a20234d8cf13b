/*
 * Shows one paged feed of posts inside the home screen's pager, with the source chosen by the
 * dataType argument. newInstance stores dataType in the arguments and onCreate reads it back.
 * SwipeRecyclerViewViewLayout calls onLoadData for each page and isLastPage to know when to stop,
 * and the response's isLastPage flag is the state those two callbacks share. Event-bus messages
 * rebind the list after a praise change or reload it after a deletion.
 */
package com.wellelio.app.dynamic.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.wellelio.app.dynamic.action.GetCityPostPageListAction;
import com.wellelio.app.dynamic.action.GetHotPostPageListAction;
import com.wellelio.app.dynamic.action.GetMyFocusPostPageListAction;
import com.wellelio.app.dynamic.response.DynamicItemResponse;
import com.wellelio.app.dynamic.response.DynamicListResponse;
import com.wellelio.app.dynamic.view.UserDynamicItemViewDelegate;
import com.owu.owu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态列表 已实现下拉刷新或是 上拉加载更多
 */
public class HomeDynamicListFragment extends AbsFragment implements SwipeRecyclerViewViewLayout.OnLoadDataListener<DynamicItemResponse> {

    @BindView(R.id.swipe_refresh)
    SwipeRecyclerViewViewLayout swipe_refresh;

    private boolean isLastPage;// 是否是最后一页

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * 0为我关注的动态列表 1为热门动态列表 2为城市动态列表
     */
    private int dataType;

    /**
     * Passing the value through the arguments lets it survive the system recreating the fragment,
     * since onCreate reads it from there.
     */
    public static HomeDynamicListFragment newInstance(int dataType) {
        HomeDynamicListFragment fragment = new HomeDynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // With no arguments or no such key, dataType stays 0 and the
            // GetMyFocusPostPageListAction feed is used.
            dataType = bundle.getInt("dataType", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the list holds no items, as on the first visit; the null check covers a
        // resume before the view is bound.
        if (null != swipe_refresh && swipe_refresh.isDataEmpty()) {
            swipe_refresh.onRefresh();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_dynamic_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        swipe_refresh.setLoadingShowing(true);
        // This fragment is passed as the load listener, so paging calls come back to onLoadData
        // and isLastPage.
        swipe_refresh.setAdapter(1, false, this, new UserDynamicItemViewDelegate());
    }

    /**
     * Starts with the focus-feed action and replaces it only for types 1 and 2; any other value,
     * such as 5, keeps the focus feed.
     */
    @Override
    public void onLoadData(int page) {
        AbsAction action = GetMyFocusPostPageListAction.newInstance(page);
        if (dataType == 1) {
            action = GetHotPostPageListAction.newInstance(page);
        }
        if (dataType == 2) {
            action = GetCityPostPageListAction.newInstance(page);
        }

        onNetRequest(action, new OnResponseListener<DynamicListResponse>() {
            @Override
            public void onSucceed(DynamicListResponse result) {
                // Stored before the items are handed over, so isLastPage already reflects this
                // page if the layout checks it while taking them.
                isLastPage = result.isLastPage;
                swipe_refresh.OnLoadData(result.list);
            }

            @Override
            public void onError(int resultCode, Throwable error) {
                swipe_refresh.onLoadErrView(error.getMessage());
            }
        });
    }

    /**
     * Ignores page and returns the flag from the latest response; it is false until the first
     * response arrives.
     */
    @Override
    public boolean isLastPage(int page) {
        return isLastPage;
    }

    @Override
    public boolean isIdEquals(DynamicItemResponse item1, DynamicItemResponse item2) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent messageEvent) {
        switch (messageEvent.eventType) {
            // A praise change only alters existing items, so rebinding is enough; a deletion
            // removes an item, so the whole list reloads through onRefresh.
            case MessageEvent.APP_RE_DY_PRAISE_EVENT:
                swipe_refresh.notifyDataSetChanged();
                break;
            case MessageEvent.APP_DYNAMIC_DELETE_EVENT:
                swipe_refresh.onRefresh();
                break;
        }
    }
}
