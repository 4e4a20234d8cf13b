/*
 * Hosts two tabs, friends and strangers, over a pager whose pages are SecretMsgListFragment
 * instances built with dataType 0 and 1. The tab at index i matches the page at index i.
 */
package com.wellelio.app.main.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.receiver.CommPagerAdapter;
import com.wellelio.app.main.view.TTabIndicator;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class HomeSecretMsgFragment extends AbsFragment {

    public static HomeSecretMsgFragment newInstance() {
        return new HomeSecretMsgFragment();
    }

    @BindView(R.id.tab_layout)
    QMUITabSegment tab_layout;

    @BindView(R.id.view_pager)
    QMUIViewPager view_pager;

    private List<String> tabList;
    private ArrayList<Fragment> mFragments;

    /**
     * Lists are created once per instance and cleared in initView, so a recreated view does not
     * duplicate pages or tabs.
     */
    public HomeSecretMsgFragment() {
        tabList = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_secret_msg;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mFragments.clear();
        mFragments.add(SecretMsgListFragment.newInstance(0));
        mFragments.add(SecretMsgListFragment.newInstance(1));
        view_pager.setAdapter(new CommPagerAdapter(getChildFragmentManager(), mFragments));
        // A limit equal to the page count keeps both list pages alive while the user swipes.
        view_pager.setOffscreenPageLimit(mFragments.size());

        // The segment is linked to the pager first, then reset and refilled with custom tabs.
        // notifyDataChanged at the end makes the new tabs render.
        tab_layout.setupWithViewPager(view_pager);

        tabList.clear();
        tabList.add("朋友");
        tabList.add("陌生人");

        tab_layout.reset();
        final Drawable selectedIndicatorDrawable = getResources().getDrawable(R.drawable.bg_round_blue_rectangle);
        // Tabs use the blue rounded drawable as the selected-tab indicator.
        TTabIndicator tabIndicator = new TTabIndicator(selectedIndicatorDrawable, false, true);

        tab_layout.setIndicator(tabIndicator);

        for (int i = 0, len = tabList.size(); i < len; i++) {
            // Each tab is bold, with normal and selected text sizes and colour attributes.
            QMUITab tab = tab_layout.tabBuilder()
                    .setText(tabList.get(i))
                    .setTextSize(getResources().getDimensionPixelOffset(R.dimen.sp_16), getResources().getDimensionPixelOffset(R.dimen.sp_18))
                    .setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD), Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                    .setColorAttr(R.attr.dy_tab_color_n, R.attr.dy_tab_color_s)
                    .build(getActivity());
            tab_layout.addTab(tab);
        }
        tab_layout.notifyDataChanged();
    }
}
