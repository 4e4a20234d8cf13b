/*
 * Shows one user's posts as a paged list inside a pull-to-refresh recycler layout. The user id
 * goes from newInstance through the argument bundle into onCreate, and onLoadData sends it with
 * the requested page index in a GetUserPostPageListAction. A successful reply stores the server's
 * last-page flag, which isLastPage later returns, and hands the items to the layout. A failure
 * shows the error message instead. onResume reloads only when the list is empty, and a post-delete
 * event reloads it unconditionally.
 */
package com.wellelio.app.details.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.wellelio.app.dynamic.action.GetUserPostPageListAction;
import com.wellelio.app.dynamic.response.DynamicItemResponse;
import com.wellelio.app.dynamic.response.DynamicListResponse;
import com.wellelio.app.dynamic.view.UserDynamicItemViewDelegate;
import com.owu.owu.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneSelfDynamicListFragment extends AbsFragment implements SwipeRecyclerViewViewLayout.OnLoadDataListener<DynamicItemResponse> {

    @BindView(R.id.swipe_refresh) SwipeRecyclerViewViewLayout swipe_refresh;

    /**
     * The id goes into the argument bundle rather than a field because fragment arguments survive
     * the fragment being recreated; onCreate reads it back from there.
     */
    public static OneSelfDynamicListFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        OneSelfDynamicListFragment fragment = new OneSelfDynamicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("userId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check guards against onResume running while the view is not bound. Reloading
        // only when empty keeps pages that are already loaded when the user returns to this
        // screen.
        if (swipe_refresh != null && swipe_refresh.isDataEmpty()){
            swipe_refresh.onRefresh();
        }

    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Last-page flag from the most recent successful reply; it stays false until the first reply
     * arrives.
     */
    private boolean isLastPage;

    @Override
    public int getContentView() {
        return R.layout.fragment_oneself_dynamic_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        swipe_refresh.setLoadingShowing(true);
        swipe_refresh.setSwipeRefreshEnabled(false);
        // This fragment is passed as the load listener, so the layout calls back into onLoadData
        // and isLastPage. The delegate renders each DynamicItemResponse row.
        swipe_refresh.setAdapter(1,false,this,new UserDynamicItemViewDelegate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent messageEvent){
        // Only the post-delete event triggers a reload; every other event type is ignored.
        if (messageEvent.eventType == MessageEvent.APP_DYNAMIC_DELETE_EVENT){
            swipe_refresh.onRefresh();
        }
    }

    @Override
    public void onLoadData(int pageIndex) {

        onNetRequest(GetUserPostPageListAction.newInstance(pageIndex,userId), new OnResponseListener<DynamicListResponse>() {
            @Override
            public void onSucceed(DynamicListResponse data) {

                // The flag is saved before the items are handed over, so isLastPage already
                // reflects this reply if the layout asks while handling them.
                isLastPage = data.isLastPage;
                swipe_refresh.OnLoadData(data.list);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                swipe_refresh.onLoadErrView(throwable.getMessage());
            }
        });
    }

    @Override
    public boolean isLastPage(int pageIndex) {
        // Ignores pageIndex and answers from the flag of the latest reply.
        return isLastPage;
    }

    @Override
    public boolean isIdEquals(DynamicItemResponse response1, DynamicItemResponse response2) {
        return false;
    }

}
