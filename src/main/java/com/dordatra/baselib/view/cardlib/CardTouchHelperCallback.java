package com.dordatra.baselib.view.cardlib;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * <b>描述:</b>只有顶层卡片(位置0)可以向四个方向滑出；滑出后从列表移除并通知监听
 */
public class CardTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    public final RecyclerView mRecyclerView;
    private final List<T> mDataList;
    private final CardSetting mSetting;

    public CardTouchHelperCallback(RecyclerView recyclerView, List<T> dataList, CardSetting setting) {
        mRecyclerView = recyclerView;
        mDataList = dataList;
        mSetting = setting;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only position 0 can be swiped, in any of four directions; dragging is off for every
        // card.
        int swipeFlags = viewHolder.getAdapterPosition() == 0
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A holder that is no longer bound gives -1 and is ignored.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        T t = mDataList.remove(position);
        if (mRecyclerView.getAdapter() != null) {
            // A full refresh makes the layout manager rebuild the stack with the new top card.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        OnSwipeCardListener<T> listener = mSetting.getSwipeListener();
        if (listener != null) {
            listener.onSwipedOut(viewHolder, t, direction);
            // onSwipedClear follows the removal of the last item, and only when a listener is set.
            if (mDataList.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            onSwiping(viewHolder, dX, dY);
        }
    }

    /**
     * 顶层卡片偏移(dX,dY)时：旋转顶层卡片，下面的卡片按滑动比例升向上一层，并通知监听
     */
    public void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, float dY) {
        // At least 1, so nothing is divided by zero before layout.
        int width = Math.max(mRecyclerView.getWidth(), 1);
        float dis = (float) Math.hypot(dX, dY);
        // ratio reaches 1 at the swipe threshold times the width; width 1000, threshold 0.5 and
        // 300 px give 0.6.
        float ratio = Math.min(dis / (width * getSwipeThreshold(viewHolder)), 1f);
        // Rotation follows horizontal travel: a full width to the right gives cardRotateDegree.
        viewHolder.itemView.setRotation(dX / width * mSetting.cardRotateDegree);
        int count = mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mRecyclerView.getChildAt(i);
            // Children were added deepest first, so the last child is level 0; each lower card
            // rises by ratio toward the layer above.
            int level = count - 1 - i;
            if (child != viewHolder.itemView && level > 0) {
                mSetting.applyLevel(child, level - ratio);
            }
        }
        int direction = 0;
        // The larger axis decides the direction; no movement leaves 0.
        if (Math.abs(dX) > Math.abs(dY)) {
            direction = dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT;
        } else if (dY != 0) {
            direction = dY < 0 ? ItemTouchHelper.UP : ItemTouchHelper.DOWN;
        }
        OnSwipeCardListener listener = mSetting.getSwipeListener();
        if (listener != null) {
            listener.onSwiping(viewHolder, ratio, dis, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A card that is put back or reused must not keep its swipe rotation.
        viewHolder.itemView.setRotation(0);
    }
}
