package com.dordatra.baselib.view.cardlib;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.cardlib.utils.ReItemTouchHelper;

/**
 * <b>描述:</b>把前几项叠成卡片堆：位置0在最上层，往下每层缩小并下移；
 * 随RecyclerView挂上/移开滑动手势
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final ReItemTouchHelper mItemTouchHelper;
    private final CardSetting mSetting;

    public CardLayoutManager(ReItemTouchHelper itemTouchHelper, CardSetting setting) {
        mItemTouchHelper = itemTouchHelper;
        mSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Swipes work only while the RecyclerView is attached; detaching passes null to release
        // the touch helper.
        mItemTouchHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mItemTouchHelper.attachToRecyclerView(null);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds the stack from scratch after any change.
        detachAndScrapAttachedViews(recycler);
        // Adds from the deepest shown card up to position 0, so position 0 is added last and drawn
        // on top.
        for (int position = Math.min(getItemCount(), mSetting.showCount) - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            // Each card is centred; applyLevel then shrinks and shifts it by its position.
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            mSetting.applyLevel(view, position);
        }
    }
}
