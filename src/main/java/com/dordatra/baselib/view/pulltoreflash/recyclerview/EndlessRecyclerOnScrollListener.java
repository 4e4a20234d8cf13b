package com.dordatra.baselib.view.pulltoreflash.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <b>描述:</b>向下滑动或滑动停止时，最后一个条目已完整显示（列表到底）则回调onLoadNextPage，用于加载下一页
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only when scrolling toward the end (dy > 0).
        if (dy > 0 && isAtBottom(recyclerView)) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // 列表不满一屏时不会滚动，拖动结束时也检查一次
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom(recyclerView)) {
            // Every idle state at the bottom fires again, so one bottom can trigger several loads.
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * The last laid-out child must be the adapter's last item and fully visible above the bottom
     * padding. An empty list gives false.
     */
    private static boolean isAtBottom(RecyclerView recyclerView) {
        View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        return last != null && recyclerView.getAdapter() != null
                && recyclerView.getChildAdapterPosition(last) == recyclerView.getAdapter().getItemCount() - 1
                && last.getBottom() <= recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }

    public abstract void onLoadNextPage(View view);
}
