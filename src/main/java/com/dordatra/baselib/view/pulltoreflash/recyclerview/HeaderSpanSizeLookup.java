package com.dordatra.baselib.view.pulltoreflash.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * <b>描述:</b>网格中头部和尾部占满一行，其它条目各占一格
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderAndFooterRecyclerViewAdapter mAdapter;
    private final int mSpanSize;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        mAdapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers and footers span mSpanSize columns, so pass the grid's span count; with 3
        // columns, pass 3 and each header fills its row.
        return mAdapter.isHeader(position) || mAdapter.isFooter(position) ? mSpanSize : 1;
    }
}
