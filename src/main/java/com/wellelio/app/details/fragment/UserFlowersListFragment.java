/*
 * Shows the flower leaderboard for a target user and post as a single list in a pull-to-refresh
 * recycler layout. Both ids go from newInstance through the argument bundle into onCreate. They
 * are then sent in a GetUserGiftLeaderboardAction each time the layout calls onLoadData. The
 * reply's items go straight to the layout, and errors show the throwable's message. isLastPage
 * returns true for every page, and onResume reloads only when the list is empty.
 */
package com.wellelio.app.details.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.wellelio.app.details.action.GetUserGiftLeaderboardAction;
import com.wellelio.app.details.response.UserFlowerItemResponse;
import com.wellelio.app.details.view.UserFlowersItemViewDelegate;
import com.owu.owu.R;

import java.util.List;

public class UserFlowersListFragment extends AbsFragment implements
                        SwipeRecyclerViewViewLayout.OnLoadDataListener<UserFlowerItemResponse> {

    @BindView(R.id.swipe_refresh) SwipeRecyclerViewViewLayout swipe_refresh;

    /**
     * Both ids go into the arguments so they survive fragment recreation; they reach the request
     * unchanged, null included.
     */
    public static UserFlowersListFragment newInstance(String targetUserId, String targetPostId) {
        Bundle args = new Bundle();
        args.putString("targetUserId",targetUserId);
        args.putString("targetPostId",targetPostId);
        UserFlowersListFragment fragment = new UserFlowersListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private String targetUserId;
    private String targetPostId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            targetUserId = bundle.getString("targetUserId");
            targetPostId = bundle.getString("targetPostId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the reload when items are already shown, so returning to the screen keeps the
        // current list.
        if (swipe_refresh != null && swipe_refresh.isDataEmpty()){
            swipe_refresh.onRefresh();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_flowers_list;
    }

    @Override
    public void initView(Bundle saveBundle) {

        swipe_refresh.setLoadingShowing(true);
        swipe_refresh.setSwipeRefreshEnabled(false);
        // This fragment acts as the load listener, and the delegate renders each
        // UserFlowerItemResponse row.
        swipe_refresh.setAdapter(1,false,this,new UserFlowersItemViewDelegate());
    }

    @Override
    public boolean isIdEquals(UserFlowerItemResponse response1, UserFlowerItemResponse response2) {
        return false;
    }

    @Override
    public void onLoadData(int page) {

        // The request carries only the two ids, so each call fetches the same whole leaderboard
        // whatever page is asked for.
        onNetRequest(GetUserGiftLeaderboardAction.newInstance(targetUserId,targetPostId), new OnResponseListener<UserFlowerItemResponse>() {
            @Override
            public void onSucceed(List<UserFlowerItemResponse> userFlowerItemResponses, String msg, long tag) {

                // The list arrives directly rather than inside a paging wrapper, so there is no
                // last-page flag to store.
                swipe_refresh.OnLoadData(userFlowerItemResponses);
            }

            @Override
            public void onError(int code, Throwable throwable) {
                swipe_refresh.onLoadErrView(throwable.getMessage());
            }
        });
    }

    @Override
    public boolean isLastPage(int page) {
        // Reports the end after the first load, which matches a request that has no page
        // parameter.
        return true;
    }

}
