package com.dordatra.baselib.view.cardlib;

import android.view.View;

/**
 * <b>描述:</b>卡片堆的参数：显示层数、每层的缩放和下移、滑动时的旋转角度，以及滑动监听
 */
public class CardSetting {
    /**
     * 同时显示的卡片数
     */
    int showCount = 3;
    /**
     * 每往下一层缩小的比例
     */
    float cardScale = 0.05f;
    /**
     * 每往下一层下移的距离(dp)
     */
    int cardTranslateDp = 12;
    /**
     * 顶层卡片横向滑出一个RecyclerView宽度时的旋转角度
     */
    public float cardRotateDegree = 15f;

    /**
     * Fractional levels let a card move smoothly between layers during a swipe.
     */
    private OnSwipeCardListener mSwipeListener;

    public void setSwipeListener(OnSwipeCardListener listener) {
        mSwipeListener = listener;
    }

    public OnSwipeCardListener getSwipeListener() {
        return mSwipeListener;
    }

    /**
     * 把卡片缩放、下移到第level层（0为顶层，可为小数）
     */
    void applyLevel(View card, float level) {
        // Level 2 with the defaults gives scale 0.9 and a 24 dp move down.
        card.setScaleX(1 - level * cardScale);
        card.setScaleY(1 - level * cardScale);
        card.setTranslationY(level * cardTranslateDp * card.getResources().getDisplayMetrics().density);
    }
}
