package com.dordatra.baselib.view.pulltoreflash.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <b>描述:</b>设置列表的头部和尾部View（列表的Adapter须为HeaderAndFooterRecyclerViewAdapter）
 */
public class RecyclerViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Existing headers are removed first, so repeated calls do not stack headers.
        adapter.removeHeaderViews();
        adapter.addHeaderView(view);
    }

    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Existing footers are removed first, so repeated calls do not stack footers.
        adapter.removeFooterViews();
        adapter.addFooterView(view);
    }
}
