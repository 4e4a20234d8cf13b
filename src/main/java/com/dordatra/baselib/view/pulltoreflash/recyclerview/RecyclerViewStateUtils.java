package com.dordatra.baselib.view.pulltoreflash.recyclerview;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <b>描述:</b>读取和设置列表底部LoadingFooter的状态（列表的Adapter须为HeaderAndFooterRecyclerViewAdapter）
 */
public class RecyclerViewStateUtils {

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
            if (footer instanceof LoadingFooter) {
                return ((LoadingFooter) footer).getState();
            }
        }
        // If there is no adapter of this kind, or its footer is not a LoadingFooter, the state
        // reads as Normal.
        return LoadingFooter.State.Normal;
    }

    /**
     * 设置底部状态，没有LoadingFooter时先添加；errorListener为网络错误时点击底部的处理
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener errorListener) {
        // The cast throws ClassCastException if the list uses any other adapter.
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        View footer = adapter.getFooterView();
        LoadingFooter loadingFooter;
        if (footer instanceof LoadingFooter) {
            loadingFooter = (LoadingFooter) footer;
        } else {
            loadingFooter = new LoadingFooter(instance);
            // A LoadingFooter is added only when the current footer is not one, so repeated calls
            // reuse the same instance.
            adapter.addFooterView(loadingFooter);
        }
        loadingFooter.setState(state);
        // Every other state clears the listener, so a tap retries only while the error text shows.
        loadingFooter.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }
}
