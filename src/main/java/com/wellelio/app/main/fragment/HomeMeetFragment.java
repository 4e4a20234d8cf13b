/*
 * Shows a stack of user cards that can be swiped or tapped away, and sends a like or dislike
 * request for each card that leaves the stack. refreshData fetches the meet list only when an
 * activity and a stored user location exist, and merges new users into cardList by id.
 * initListView then builds the touch callback, the card layout manager and the adapter around that
 * same list, and setOnClick enables the dislike, like and back buttons. The swipe callbacks turn
 * those buttons off while a card is moving and on again after it leaves, and they keep the last
 * card for one undo. Location and filter events from the event bus start a reload, and the filter
 * event clears the stack first.
 */
package com.wellelio.app.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.abs.AbsResponse;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.log.LogUtils;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.view.cardlib.CardLayoutManager;
import com.dordatra.baselib.view.cardlib.CardSetting;
import com.dordatra.baselib.view.cardlib.CardTouchHelperCallback;
import com.dordatra.baselib.view.cardlib.OnSwipeCardListener;
import com.dordatra.baselib.view.cardlib.utils.ReItemTouchHelper;
import com.wellelio.app.main.HomeMeetsAdapter;
import com.wellelio.app.main.action.DislikeAction;
import com.wellelio.app.main.action.LikeAction;
import com.wellelio.app.main.action.MeetListAction;
import com.wellelio.app.main.response.MeetItemResponse;
import com.wellelio.app.nim.NimUIKitUtils;
import com.wellelio.app.pay.utils.PayUtils;
import com.owu.owu.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMeetFragment extends AbsFragment {

    public static HomeMeetFragment newInstance() {
        return new HomeMeetFragment();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_meet;
    }

    @BindView(R.id.rv_meetuser_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_meet_dislike)
    View iv_meet_dislike;
    @BindView(R.id.iv_meet_like)
    View iv_meet_like;
    @BindView(R.id.iv_meet_back)
    View iv_meet_back;
    @BindView(R.id.iv_meet_msg)
    View iv_meet_msg;

    /**
     * Shared by the adapter, the touch callback and the merge in refreshData; index 0 is read as
     * the top card by the message button and written by the back button.
     */
    private List<MeetItemResponse> cardList = new ArrayList<>();
    private HomeMeetsAdapter cardAdapter;
    private ReItemTouchHelper mReItemTouchHelper;
    /**
     * Most recent card swiped out, kept for a single undo; null when there is nothing to restore.
     */
    private MeetItemResponse mBackMeetItemResponse;

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        contentView.setBackgroundColor(Color.parseColor("#00000000"));

        // The view is inflated with no parent and handed to the common empty view, which is shown
        // when a load returns no users or fails; its button opens the VIP dialog.
        View customLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_no_data, null);
        ViewGroup rootLayoutView = customLayout.findViewById(R.id.ll_custom_no_data);
        View openVipButton = customLayout.findViewById(R.id.qb_open_vip);
        openVipButton.setOnClickListener(v -> PayUtils.showAccountVipDialog(getContext()));
        // Top padding equal to the status bar height keeps the empty content below the status bar.
        rootLayoutView.setPadding(0, QMUIDisplayHelper.getStatusBarHeight(getContext()), 0, 0);

        getQMUICommEmptyView().setCustomView(customLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when no cards are held, so coming back to the fragment keeps the current
        // stack instead of refetching it.
        if (cardList.size()<=0) {
            refreshData();
        }
    }

    /**
     * Called after every successful non-empty load, and each call creates a new callback, touch
     * helper, layout manager and adapter over cardList.
     */
    private void initListView(){
        CardSetting cardSetting = new CardSetting();
        cardSetting.setSwipeListener(new OnSwipeCardListener<MeetItemResponse>() {

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float dis, int direction) {
                HomeMeetsAdapter.CardHolder cardHolder = (HomeMeetsAdapter.CardHolder) viewHolder;
                // DOWN or LEFT previews the dislike icon and UP or RIGHT the like icon; during
                // those four the buttons are detached so a tap cannot start another swipe
                // mid-drag, and any other direction value clears the icon and reattaches them.
                switch (direction) {
                    case ItemTouchHelper.DOWN:
                    case ItemTouchHelper.LEFT:
                        cardHolder.iv_like_dislike.setImageResource(R.mipmap.ic_meets_user_close);
                        setOnClick(false);
                        break;
                    case ItemTouchHelper.UP:
                    case ItemTouchHelper.RIGHT:
                        cardHolder.iv_like_dislike.setImageResource(R.mipmap.ic_meet_user_like);
                        setOnClick(false);
                        break;
                    default:
                        setOnClick(true);
                        cardHolder.iv_like_dislike.setImageDrawable(null);
                }
            }

            @Override
            public void onSwipedOut(RecyclerView.ViewHolder viewHolder, MeetItemResponse item, int direction) {
                // LEFT and DOWN count as dislike, RIGHT and UP as like; any other direction sends
                // no request but the card still becomes the undo card below.
                switch (direction) {
                    case ItemTouchHelper.LEFT://dislike
                        onDislike(item);
                        break;
                    case ItemTouchHelper.RIGHT://like
                        onLike(item);
                        break;
                    case ItemTouchHelper.UP:
                        onLike(item);
                        break;
                    case ItemTouchHelper.DOWN:
                        onDislike(item);
                        break;
                }
                // Overwrites any earlier undo card, so only the latest swipe can be brought back.
                mBackMeetItemResponse = item;
                setOnClick(true);
            }

            @Override
            public void onSwipedClear() {
                setOnClick(false);
                refreshData();
            }

        });

        // The callback and the adapter get the same cardList instance, so both act on the list
        // that refreshData fills.
        CardTouchHelperCallback callback = new CardTouchHelperCallback<>(mRecyclerView,cardList,cardSetting);
        mReItemTouchHelper = new ReItemTouchHelper(callback);
        CardLayoutManager layoutManager = new CardLayoutManager(mReItemTouchHelper, cardSetting);
        mRecyclerView.setLayoutManager(layoutManager);

        //设置适配器
        cardAdapter = new HomeMeetsAdapter(cardList);
        mRecyclerView.setAdapter(cardAdapter);

        // Opens a chat with the top card's user; with no card left it opens nothing.
        iv_meet_msg.setOnClickListener(v->{
            if (!cardList.isEmpty()) {
                NimUIKitUtils.startP2PSession(getContext(),cardList.get(0).id);
            }
        });

    }

    /**
     * With true, like and dislike go through the touch helper's swipeManually rather than calling
     * onLike or onDislike directly; with false, all three listeners are removed.
     */
    private void setOnClick(boolean isOnClick) {
        if (isOnClick) {
            iv_meet_dislike.setOnClickListener(v -> mReItemTouchHelper.swipeManually(ItemTouchHelper.LEFT));
            iv_meet_like.setOnClickListener(v -> mReItemTouchHelper.swipeManually(ItemTouchHelper.RIGHT));
            iv_meet_back.setOnClickListener(v -> {
                if (mBackMeetItemResponse != null) {
                    // Puts the card back at index 0 and redraws the whole adapter; no request is
                    // sent to undo the earlier like or dislike, and nulling the field allows one
                    // undo per swipe.
                    cardList.add(0, mBackMeetItemResponse);
                    cardAdapter.notifyDataSetChanged();
                    mBackMeetItemResponse = null;
                }
            });
        } else {
            iv_meet_dislike.setOnClickListener(null);
            iv_meet_like.setOnClickListener(null);
            iv_meet_back.setOnClickListener(null);
        }
    }

    private void onDislike(MeetItemResponse model){
        LogUtils.d("onlike==Dis=", model.nickName);
        // The listener overrides no callback, so the result of the request is not used here.
        onNetRequest(DislikeAction.newInstance(model.id), new OnResponseListener<AbsResponse>() {});
    }

    private void onLike(MeetItemResponse meetModel) {
        LogUtils.d("onlike===", meetModel.nickName);
        onNetRequest(LikeAction.newInstance(meetModel.id), new OnResponseListener<AbsResponse>() {});
    }

    private void refreshData(){
        // Returns without showing the loading state; a later location event calls this again.
        if (getActivity()==null || AMapLocationUtils.getUserLocationInfo()==null)return;
        setLoadingShowing(true);
        onNetRequest(MeetListAction.newInstance(), new OnResponseListener<MeetItemResponse>() {
            @Override
            public void onSucceed(List<MeetItemResponse> list, String msg, long timestamp) {
                // An empty result shows the empty view, which also ends the loading state.
                if (list.size()>0) {
                    setLoadingShowing(false);
                    // Each response user is compared by id with every card held, including ones
                    // added earlier in this loop. For example, cards [a, b] and a response [b, c,
                    // c] give [a, b, c]. Existing cards keep their order and new ones go at the
                    // end, and TextUtils.equals counts two null ids as equal.
                    for (int i=0;i<list.size();i++){
                        MeetItemResponse response = list.get(i);
                        boolean isContain = false;
                        for (int k=0;k<cardList.size();k++) {
                            MeetItemResponse user = cardList.get(k);
                            if (TextUtils.equals(response.id, user.id)) {
                                isContain = true;
                            }
                        }

                        if (!isContain){
                            cardList.add(response);
                        }
                    }
                    initListView();
                    setOnClick(true);
                }else {
                    getQMUICommEmptyView().showCustomView();
                }

            }

            @Override
            public void onError(int code, Throwable throwable) {
               getQMUICommEmptyView().showCustomView();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskData(MessageEvent event) {
        switch (event.eventType) {
            case MessageEvent.APP_LOCATION_EVENT:
                refreshData();
                break;
            case MessageEvent.APP_FILTERS_REFRESH_REFRESH:
                // Clearing first makes the filtered results replace the stack instead of merging
                // into it; the adapter exists only after a successful load, hence the null check.
                cardList.clear();
                if (cardAdapter != null) {
                    cardAdapter.notifyDataSetChanged();
                }
                refreshData();
                break;
        }
    }

}
