/*
 * Shows the home screen: two tabs over a pager, one for HomeMeetFragment and one for
 * HomeNearFragment, plus buttons that open the search and filters screens through ARouter. The
 * @BindView fields are filled by HomeFragment_ViewBinding. initView builds the pages, links the
 * tab segment to the pager, then adds the tab labels.
 */
package com.wellelio.app.main.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.receiver.CommPagerAdapter;
import com.wellelio.app.main.view.TTabIndicator;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AbsFragment {

    @BindView(R.id.tab_layout)
    QMUITabSegment tab_layout;
    @BindView(R.id.view_pager)
    QMUIViewPager view_pager;

    @BindView(R.id.iv_meets_search)
    ImageView iv_meets_search;

    @BindView(R.id.iv_meets_filters)
    ImageView iv_meets_filters;

    private List<String> tabList = new ArrayList<String>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base class is told a top bar is supported, but this screen hides it.
        mTopBar.setVisibility(View.GONE);
        contentView.setBackgroundColor(Color.parseColor("#ffffff"));

        // 搜索
        iv_meets_search.setOnClickListener(v -> ARouter.getInstance().build("/search/SearchActivity").navigation());

        iv_meets_filters.setOnClickListener(v -> ARouter.getInstance().build("/main/FiltersActivity").navigation());

        // 填充各个ViewPager的页面
        mFragments.clear();
        // The page list is cleared just above, and tabList is cleared later, so calling initView
        // again does not add duplicate pages or tabs.
        mFragments.add(HomeMeetFragment.newInstance());
        mFragments.add(HomeNearFragment.newInstance());
        // Swiping is off, so pages change only through the tabs.
        view_pager.setSwipeable(false);
        view_pager.setAdapter(new CommPagerAdapter(getChildFragmentManager(), mFragments));
        // The limit equals the page count of 2, so both pages stay alive when off screen.
        view_pager.setOffscreenPageLimit(mFragments.size());
        // 配置TabSegment
        tab_layout.setupWithViewPager(view_pager);
        // 填充Tabs
        tabList.clear();
        // The tab order must match the page order: index 0 labels HomeMeetFragment and index 1
        // labels HomeNearFragment.
        tabList.add("匹配");
        tabList.add("附近");

        // Clears any tabs that setupWithViewPager created, so the custom tabs added below are the
        // only ones.
        tab_layout.reset();
        Drawable selectedIndicator = getResources().getDrawable(R.drawable.bg_round_grey_rectangle);
        tab_layout.setIndicator(new TTabIndicator(selectedIndicator, false, true));

        for (int i = 0; i < tabList.size(); i++) {
            QMUITab tab = tab_layout.tabBuilder().setText(tabList.get(i))
                    .setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD),
                            Typeface.create(Typeface.DEFAULT,Typeface.BOLD))
                    .setColorAttr(R.attr.main_tab_color, R.attr.main_tab_color)
                    .build(getActivity());
            tab_layout.addTab(tab);
        }

        // The added tabs appear only after this call.
        tab_layout.notifyDataChanged();
    }

    @Override
    protected boolean supportTopBar() {
        return true;
    }

}
