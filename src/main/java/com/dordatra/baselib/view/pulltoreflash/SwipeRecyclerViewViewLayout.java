/*
 * Wraps a pull-to-refresh RecyclerView and an empty/error view, and drives paged loading through
 * an OnLoadDataListener. A refresh resets the page to mFirstPageIndex and asks the listener for
 * it, while scrolling to the end asks for mCurrentPage. The caller answers each request with
 * OnLoadData, where a null list means failure, or with onLoadErrView; these update dataList, the
 * footer and the empty view. Load state lives in the RecyclerView's int tag, together with
 * mCurrentAction and mCurrentPage. Nothing is requested until a setAdapter variant has set the
 * listener.
 */
package com.dordatra.baselib.view.pulltoreflash;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordatra.baselib.utils.AppUtils;
import com.dordatra.baselib.view.QMUICommEmptyView;
import com.dordatra.baselib.view.pulltoreflash.recyclerview.EndlessRecyclerOnScrollListener;
import com.dordatra.baselib.view.pulltoreflash.recyclerview.ExStaggeredGridLayoutManager;
import com.dordatra.baselib.view.pulltoreflash.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.dordatra.baselib.view.pulltoreflash.recyclerview.HeaderSpanSizeLookup;
import com.dordatra.baselib.view.pulltoreflash.recyclerview.LoadingFooter;
import com.dordatra.baselib.view.pulltoreflash.recyclerview.RecyclerViewStateUtils;
import com.dordatra.baselib.view.pulltoreflash.recyclerview.RecyclerViewUtils;
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.MultiItemTypeAdapter;
import com.owu.owu.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecyclerViewViewLayout extends FrameLayout implements SwipeRefreshLayout
        .OnRefreshListener {

    /**
     * Load states kept as the RecyclerView tag. MORE or ERR let an end-of-list scroll fetch a
     * page. LOADING marks a request in flight. FULL and EMPTY stop paging. An unset tag reads as 0
     * and matches none of these.
     */
    private static final int LISTVIEW_DATA_MORE = 1;
    private static final int LISTVIEW_DATA_LOADING = 2;
    private static final int LISTVIEW_DATA_FULL = 3;
    private static final int LISTVIEW_DATA_EMPTY = 4;
    private static final int LISTVIEW_DATA_ERR = 5;

    /**
     * Kind of request the next OnLoadData answer belongs to: a REFRESH answer replaces dataList,
     * and a SCROLL answer is merged into it.
     */
    private static final int LISTVIEW_ACTION_REFRESH = 2;
    private static final int LISTVIEW_ACTION_SCROLL = 3;
    /**
     * mCurrentPage is the page last requested, and it advances once a non-last answer arrives.
     * Example: with mFirstPageIndex 1, a refresh asks for 1, a non-last answer moves the page to
     * 2, and the next scroll asks for 2.
     */
    private int mCurrentAction = LISTVIEW_ACTION_REFRESH, mCurrentPage = 0, mFirstPageIndex = 1;
    /**
     * Set by a refresh asked for while a load-more page is still pending; the refresh starts once
     * that page has answered, so its answer is not taken as the refresh's.
     */
    private boolean mRefreshAfterLoadMore;
    OnLoadDataListener mListener;
    private QMUICommEmptyView swipe_refresh_emptyview;
    private SwipeRefreshLayout swipeRefresh;
    public SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    /**
     * When set, an empty answer shows this content instead of the empty view's default setEmpty
     * state.
     */
    private ErrorInfo mEmptyInfo;


    private RecyclerView mRecyclerView;
    private MultiItemTypeAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private List dataList = new ArrayList<>();
    /**
     * Asks for the next page only when there is already data, the footer is not already loading,
     * and the tag is MORE or ERR. This lets a failed page be retried by scrolling again.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            if (mAdapter.getDatas().isEmpty())
                return;
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State
                    .Loading) {
                Log.d("@Loader", "the state is Loading, just wait..");
                return;
            }
            int status = toInt(mRecyclerView.getTag());
            if (status == LISTVIEW_DATA_MORE || status == LISTVIEW_DATA_ERR) {
                // LOADING plus SCROLL is set before calling out. A refresh asked for meanwhile is
                // then deferred, and the answer is merged.
                mRecyclerView.setTag(LISTVIEW_DATA_LOADING);
                mCurrentAction = LISTVIEW_ACTION_SCROLL;

                Context context = AppUtils.getContextV7(getContext());
                if (context instanceof Activity) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) context, mRecyclerView,
                            LoadingFooter.State.Loading, null);
                }
                if (mListener != null)
                    mListener.onLoadData(mCurrentPage);
            }
        }
    };

    public SwipeRecyclerViewViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SwipeRecyclerViewViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwipeRecyclerViewViewLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * The next OnLoadData answer will merge into dataList instead of replacing it. While the tag
     * is LOADING, a refresh will also wait for that answer.
     */
    public void setCurrentActionLoadMore() {
        mCurrentAction = LISTVIEW_ACTION_SCROLL;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns the list field itself; changes need notifyDataSetChanged to show.
     */
    public List getDataList() {
        return dataList;
    }

    public boolean isDataEmpty() {
        return getDataList().isEmpty();
    }

    /**
     * Listeners are attached only here, so calling setAdapter again does not stack them.
     */
    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View mSwipeRefreshLayout = mInflater.inflate(R
                .layout.view_swipe_refresh_recyclerview_layout, this);
        swipe_refresh_emptyview = mSwipeRefreshLayout.findViewById(R.id.swipe_refresh_emptyview);
        swipeRefresh = mSwipeRefreshLayout.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = mSwipeRefreshLayout.findViewById(R.id.rv_list);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main_color));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        swipeRefresh.setOnRefreshListener(this);
    }

    public QMUICommEmptyView getQMUICommEmptyView() {
        return swipe_refresh_emptyview;
    }

    public ViewGroup getSwipeRefreshLayout() {
        return swipeRefresh;
    }

    public void setFirstPageIndex(int firstPageIndex) {
        mFirstPageIndex = firstPageIndex;
    }

    public void addHeaderView(View view) {
        RecyclerViewUtils.setHeaderView(mRecyclerView, view);
    }

    public void addFooterView(View view) {
        RecyclerViewUtils.setFooterView(mRecyclerView, view);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setSwipeRefreshEnabled(Boolean enabled) {
        swipeRefresh.setEnabled(enabled);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public <T> void setAdapter(int spanCount, boolean isRefresh, OnLoadDataListener<T> listener, ItemViewDelegate... itemViewDelegates) {
        setAdapter(spanCount, isRefresh, false, listener, itemViewDelegates);
    }

    public <T> void setStaggeredAdapter(int staggeredSpanCount, boolean isRefresh, OnLoadDataListener<T> listener, ItemViewDelegate itemViewDelegates) {
        setAdapter(staggeredSpanCount, isRefresh, true, listener, itemViewDelegates);
    }

    /**
     * Each call replaces the listener and builds a new adapter over the same dataList, wrapped for
     * headers and footers. isStaggered gives a vertical staggered grid; otherwise a spanCount
     * above 1 gives a grid, and 1 or less gives a vertical list. With isRefresh true, the first
     * page load starts at once.
     */
    public <T> void setAdapter(int spanCount, boolean isRefresh, boolean isStaggered, OnLoadDataListener<T> listener, ItemViewDelegate... itemViewDelegates) {
        mListener = listener;
        mAdapter = new MultiItemTypeAdapter<T>(getContext(), dataList);
        for (int i = 0; i < itemViewDelegates.length; i++) {
            mAdapter.addItemViewDelegate(itemViewDelegates[i]);
        }

        //设置头和尾
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        // The wrapper must be set first, because the span lookups below read it back through
        // getAdapter().
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        if (isStaggered) {
            ExStaggeredGridLayoutManager layoutManager = new ExStaggeredGridLayoutManager
                    (spanCount, StaggeredGridLayoutManager.VERTICAL);

            layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), layoutManager.getSpanCount()));
            mRecyclerView.setLayoutManager(layoutManager);

            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mRecyclerView.setItemAnimator(null);
        } else {
            if (spanCount > 1) {
                GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
                manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
                mRecyclerView.setLayoutManager(manager);
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }

        if (isRefresh)
            onRequestRefresh();
    }

    /**
     * Grid variant where header and footer rows span the whole grid and every other row takes
     * getSpanSize() of its dataList item. Every item must therefore implement MultiSpanSize.
     */
    public void setMultiSpanSizeAdapter(int spanCount, boolean isRefresh, OnLoadDataListener<? extends MultiSpanSize> listener, ItemViewDelegate... itemViewDelegates) {
        mListener = listener;
        mAdapter = new MultiItemTypeAdapter<>(getContext(), dataList);
        for (int i = 0; i < itemViewDelegates.length; i++) {
            mAdapter.addItemViewDelegate(itemViewDelegates[i]);
        }

        //设置头和尾
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        final HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter == null)
                    throw new RuntimeException("you must setAdapter for RecyclerView first.");
                boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
                // Example: with 2 headers, position 5 reads dataList.get(3).
                int dataPos = position - adapter.getHeaderViewsCount();
                return isHeaderOrFooter ? manager.getSpanCount() : ((MultiSpanSize) dataList.get(dataPos)).getSpanSize();
            }
        });
        mRecyclerView.setLayoutManager(manager);
        if (isRefresh)
            onRequestRefresh();
    }

    /**
     * 显示加载动画
     */
    public void setLoadingShowing(boolean showing) {
        if (swipe_refresh_emptyview != null)
            swipe_refresh_emptyview.setLoadingShowing(showing);
    }

    /**
     * 显示加载并开始刷新
     */
    public void onRequestRefresh() {
        // The empty view's loading state is set first; onRefresh(true) then starts the swipe
        // spinner only if the empty view is not showing.
        swipe_refresh_emptyview.setLoadingShowing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The swipe gesture lands here too; the outside listener runs after the first page is
        // requested, or set to be requested once a pending load-more page has answered.
        onRefresh(true);
        if (mOnRefreshListener != null)
            mOnRefreshListener.onRefresh();
    }

    /**
     * If a load-more request is pending, this only sets the deferral flag. Otherwise it resets the
     * page to mFirstPageIndex, marks REFRESH and LOADING, and asks the listener for that page.
     * Because it calls no outside listener, the deferred rerun does not notify mOnRefreshListener
     * again.
     */
    public void onRefresh(boolean isRefreshing) {
        if (mCurrentAction == LISTVIEW_ACTION_SCROLL && toInt(mRecyclerView.getTag()) == LISTVIEW_DATA_LOADING) {
            mRefreshAfterLoadMore = true;
            return;
        }
        mCurrentPage = mFirstPageIndex;
        mCurrentAction = LISTVIEW_ACTION_REFRESH;
        mRecyclerView.setTag(LISTVIEW_DATA_LOADING);//正在加载中
        if (mListener != null) {
            if (!swipe_refresh_emptyview.isShowing())
                swipeRefresh.setRefreshing(isRefreshing);
            mListener.onLoadData(mCurrentPage);
        }
    }

    /**
     * A null object or text that is not an integer is caught and gives 0, after the stack trace is
     * printed.
     */
    public static int toInt(Object obj) {
        int value = 0;
        try {
            value = Integer.parseInt(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public <T> void OnLoadData(List<T> list) {
        int mCurrAction = mCurrentAction;
        // Without a listener nothing was requested, so only a refresh spinner is stopped.
        if (mListener == null) {
            if (mCurrAction == LISTVIEW_ACTION_REFRESH)
                swipeRefresh.setRefreshing(false);
            return;
        }
        if (list != null) {
            switch (mCurrAction) {
                case LISTVIEW_ACTION_REFRESH:
                    dataList.clear();
                    dataList.addAll(list);
                    break;
                case LISTVIEW_ACTION_SCROLL:
                    // Each new item is kept only if isIdEquals matches nothing already in
                    // dataList. Accepted items join dataList at once, so repeats within the same
                    // page are dropped too: existing [A] plus page [B, A, B] adds just B. An empty
                    // dataList takes the page unchecked.
                    if (dataList.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            T appInfo = list.get(i);
                            boolean isExist = false;
                            for (int j = 0; j < dataList.size(); j++) {
                                T endData = (T) dataList.get(j);
                                //通过回调方法判断是否相等
                                if (mListener.isIdEquals(appInfo, endData)) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist)
                                dataList.add(appInfo);
                        }
                    } else {
                        dataList.addAll(list);
                    }
                    break;
            }

            // Asked about the page just answered. On the last page the footer shows the end;
            // otherwise the counter moves to the next page and the footer returns to normal.
            if (mListener.isLastPage(mCurrentPage)) {
                mRecyclerView.setTag(LISTVIEW_DATA_FULL);
                Context context = AppUtils.getContextV7(getContext());
                if (context instanceof Activity) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) context, mRecyclerView, LoadingFooter.State.TheEnd,
                            null);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mRecyclerView.setTag(LISTVIEW_DATA_MORE);

                mAdapter.notifyDataSetChanged();

                mCurrentPage++;

                Context context = AppUtils.getContextV7(getContext());
                if (context instanceof Activity) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) context, mRecyclerView, LoadingFooter.State
                            .Normal, null);
                }
            }

            // Empty data overrides FULL or MORE with EMPTY, which also stops scroll paging.
            if (mAdapter.getDatas().size() == 0) {
                mRecyclerView.setTag(LISTVIEW_DATA_EMPTY);
                if (mEmptyInfo == null) {
                    swipe_refresh_emptyview.setEmpty();
                } else {
                    setSwipeRefreshEmptyView();
                }
            } else if (swipe_refresh_emptyview.isShowing()) {
                swipe_refresh_emptyview.hide();
            }
        } else {
            // The full error view, whose retry reruns onRequestRefresh, appears only for a failed
            // refresh with nothing on screen. Otherwise the tag returns to MORE with mCurrentPage
            // unchanged, so the next scroll asks for that same page again.
            if (mCurrAction == LISTVIEW_ACTION_REFRESH && mAdapter.getDatas().size() == 0) {
                mRecyclerView.setTag(LISTVIEW_DATA_ERR);
                swipe_refresh_emptyview.setError(0, getContext().getString(R.string.base_load_err), v ->
                        onRequestRefresh());
            } else {
                mRecyclerView.setTag(LISTVIEW_DATA_MORE);
                Context context = AppUtils.getContextV7(getContext());
                if (context instanceof Activity) {
                    RecyclerViewStateUtils.setFooterViewState((Activity) context, mRecyclerView, LoadingFooter
                            .State.NetWorkError, null);
                }
            }
        }
        if (mCurrAction == LISTVIEW_ACTION_REFRESH) {
            swipeRefresh.setRefreshing(false);
        }
        // Runs after the tag has left LOADING, so onRefresh(boolean) no longer sees a pending
        // load-more and proceeds.
        if (mRefreshAfterLoadMore) {
            mRefreshAfterLoadMore = false;
            onRefresh(true);
        }
    }

    public void setSwipeRefreshEmptyView() {
        if (mEmptyInfo != null) {
            swipe_refresh_emptyview.setError(mEmptyInfo.resId, mEmptyInfo.titleText, mEmptyInfo.detailText,
                    mEmptyInfo.buttonText, mEmptyInfo.onClickListener);
        }
    }


    public void setSwipeRefreshErrorView(int drawableRes, String title, String detailMsg,
                                         String actionBtn, View.OnClickListener actionListener) {
        swipe_refresh_emptyview.setError(drawableRes, title, detailMsg, actionBtn, actionListener);
    }

    /**
     * Failure answer carrying a message. ERR lets scrolling retry, and mCurrentPage stays
     * unchanged. Unlike OnLoadData, it stops the spinner whatever the action was. With no adapter
     * or no data, the error view shows errMsg with a retry.
     */
    public void onLoadErrView(String errMsg) {
        swipeRefresh.setRefreshing(false);
        mRecyclerView.setTag(LISTVIEW_DATA_ERR);
        if (mAdapter != null && !isDataEmpty()) {
            Context context = AppUtils.getContextV7(getContext());
            if (context instanceof Activity) {
                RecyclerViewStateUtils.setFooterViewState((Activity) context, mRecyclerView, LoadingFooter
                        .State.NetWorkError, null);
            }
        } else {
            swipe_refresh_emptyview.setError(0, errMsg, v ->
                    onRequestRefresh());
        }
        if (mRefreshAfterLoadMore) {
            mRefreshAfterLoadMore = false;
            onRefresh(true);
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted to the view's message queue, so it runs after the current call returns.
     */
    public void scrollToTop() {
        mRecyclerView.post(() -> mRecyclerView.scrollToPosition(0));
    }

    public void setEmptyInfo(ErrorInfo errorInfo) {
        mEmptyInfo = errorInfo;
    }

    /**
     * onLoadData(page) starts a fetch whose result must come back through OnLoadData or
     * onLoadErrView. isLastPage(index) is asked about the page just answered. isIdEquals(newItem,
     * existingItem) picks out duplicate load-more items.
     */
    public interface OnLoadDataListener<T> {
        void onLoadData(int page);

        boolean isLastPage(int index);

        boolean isIdEquals(T t1, T t2);
    }
}
