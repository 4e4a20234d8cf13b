package com.dordatra.baselib.view.convenientbanner.listener;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * <b>描述:</b>翻页时更新指示圆点：res[1]为当前页，res[0]为其它页；回调转发给外部监听
 */
public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ArrayList<ImageView> mPointViews;
    private final int[] mPageIndicatorId;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * pageIndicatorId needs at least two entries: [0] for other pages and [1] for the current
     * page.
     */
    public CBPageChangeListener(ArrayList<ImageView> pointViews, int[] pageIndicatorId) {
        mPointViews = pointViews;
        mPageIndicatorId = pageIndicatorId;
    }

    /**
     * Pass null to stop forwarding. Dot updates continue either way.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int index) {
        for (int i = 0; i < mPointViews.size(); i++) {
            // Exactly one dot shows res[1]. If index is beyond the dot list, none does.
            mPointViews.get(i).setImageResource(mPageIndicatorId[i == index ? 1 : 0]);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
