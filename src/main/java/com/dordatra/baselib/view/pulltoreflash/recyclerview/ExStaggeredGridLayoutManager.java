package com.dordatra.baselib.view.pulltoreflash.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * <b>描述:</b>支持SpanSizeLookup的瀑布流：占满一行的条目（如头部、尾部）横跨所有列
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    /**
     * 绑定条目时调用（布局之前）：按SpanSizeLookup设置该条目是否横跨所有列
     */
    void applySpanSize(View itemView, int position) {
        if (mSpanSizeLookup == null) {
            return;
        }
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Keeps existing staggered params, or creates or converts them, so setFullSpan can be
        // called on them.
        LayoutParams params = (LayoutParams) (lp instanceof LayoutParams ? lp
                : lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
        // A span size of at least the column count spans all columns, e.g. size 2 in a 2-column
        // grid.
        params.setFullSpan(mSpanSizeLookup.getSpanSize(position) >= getSpanCount());
        itemView.setLayoutParams(params);
    }
}
