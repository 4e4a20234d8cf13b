/*
 * Shows a fixed list of ready-made views as ViewPager pages: each page's view is added to the
 * container when the pager asks for it and removed when it is dropped, and the view itself is the
 * page key.
 */
package com.dordatra.baselib.comm;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 普通 ViewPager 使用Adapter
 */
public class CommViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so the page count follows any later change to the caller's
     * list.
     */
    private List<View> viewList;

    public CommViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is returned as the page key, so isViewFromObject can compare by identity.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }
}
