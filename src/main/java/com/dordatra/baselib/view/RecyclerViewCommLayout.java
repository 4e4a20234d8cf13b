/*
 * Turns a RecyclerView into a one-call list setup: the XML attribute scroll_mode is read first,
 * and when it is 0 the view is fixed in size, opted out of nested scrolling and overscroll. Each
 * setAdapter helper then picks a vertical, grid or horizontal layout manager and wraps the
 * caller's list in a new MultiItemTypeAdapter with the given item delegates. It stores that
 * adapter in mAdapter and attaches it. refreshDataView and getMultiItemTypeAdapter both work on
 * the adapter from the latest helper call.
 */
package com.dordatra.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.MultiItemTypeAdapter;
import com.annimon.stream.Stream;
import com.owu.owu.R;

import java.util.List;

public class RecyclerViewCommLayout extends RecyclerView {

    /**
     * Only 0 applies the fixed settings in init; any other integer leaves RecyclerView defaults.
     */
    int scroll_mode = 0; //1为当前所有布局随着recyclerview滑动

    MultiItemTypeAdapter mAdapter;

    public RecyclerViewCommLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public RecyclerViewCommLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, since init branches on scroll_mode; the
        // context-only constructor skips this, so scroll_mode stays 0.
        initAttributeSet(attrs);
        init();
    }

    public RecyclerViewCommLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(attrs);
        init();

    }

    private void initAttributeSet(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RecyclerViewCommLayout);
        scroll_mode = a.getInteger(R.styleable.RecyclerViewCommLayout_scroll_mode, 0);
        a.recycle();
    }

    private void init() {
        //param common set
        if (scroll_mode == 0) {
            // Mode 0 means the list does not share scrolling with a scrolling parent, its own size
            // does not change with adapter content, and no overscroll glow is drawn.
            setNestedScrollingEnabled(false);
            setHasFixedSize(true);
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    /**
     * @param spanCount 如果大于1则为grid，小于或等于直接为linearLayout
     */
    public <T> void setAdapter(List<T> list , ItemViewDelegate<T> item, int spanCount) {

        // A spanCount of 1, 0 or a negative value gives a vertical list; 3 gives a three-column
        // grid.
        if (spanCount <= 1) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        }

        // Each helper call replaces mAdapter, so later refreshes reach only the newest adapter.
        mAdapter = new MultiItemTypeAdapter(getContext(), list);
        mAdapter.addItemViewDelegate(item);

        setAdapter(mAdapter);
    }

    public <T> void setHorizontalAdapter(List<T> list , ItemViewDelegate<T> item) {
        setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MultiItemTypeAdapter(getContext(), list);
        mAdapter.addItemViewDelegate(item);

        setAdapter(mAdapter);
    }

    public <T> void setAdapter(int spanCount, List<T> list, ItemViewDelegate<T>... item) {

        if (spanCount <= 1) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        }

        mAdapter = new MultiItemTypeAdapter(getContext(), list);
        // Delegates are registered in the order they are passed.
        Stream.of(item).forEach(i -> mAdapter.addItemViewDelegate(i));

        setAdapter(mAdapter);
    }

    public MultiItemTypeAdapter getMultiItemTypeAdapter(){
        return mAdapter;
    }

    public void refreshDataView() {
        // Does nothing until one of the setAdapter helpers has run.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
