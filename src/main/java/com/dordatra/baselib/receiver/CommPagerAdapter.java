/*
 * Serves a list of fragments as ViewPager pages, one per position, and makes the pager rebuild
 * every page whenever the data set changes.
 */
package com.dordatra.baselib.receiver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager+Fragment 使用Adapter
 */
public class CommPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so a caller can change this list and then call notifyDataSetChanged.
     */
    private ArrayList<Fragment> mMainFragmentList;

    public CommPagerAdapter(FragmentManager fm, ArrayList<Fragment> mainFragmentList) {
        super(fm);
        mMainFragmentList = mainFragmentList;
    }

    @Override
    public Fragment getItem(int i) {
        return mMainFragmentList.get(i);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mMainFragmentList == null ? 0 : mMainFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // notifyDataSetChanged 时重新创建所有页面
        return POSITION_NONE;
    }
}
