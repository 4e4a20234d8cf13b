package com.dordatra.baselib.view.cardlib;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <b>描述:</b>卡片滑动监听；direction取ItemTouchHelper.UP/DOWN/LEFT/RIGHT，卡片回到原位时为0
 */
public interface OnSwipeCardListener<T> {

    /**
     * 滑动中：ratio为滑动距离与滑出阈值之比(0~1)，dis为滑动距离(px)
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, float dis, int direction);

    /**
     * 卡片滑出，t已从列表中移除
     */
    void onSwipedOut(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /**
     * 最后一张卡片滑出，列表已空
     */
    void onSwipedClear();
}
