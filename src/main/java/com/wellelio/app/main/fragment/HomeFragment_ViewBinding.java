/*
 * Connects HomeFragment's four view fields to views found by id under the given root, and clears
 * them again in unbind.
 */
package com.wellelio.app.main.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type to exist, or it throws; the quoted
        // text names the field in that error.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", QMUITabSegment.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", QMUIViewPager.class);
        target.iv_meets_search = Utils.findRequiredViewAsType(source, R.id.iv_meets_search, "field 'iv_meets_search'", ImageView.class);
        target.iv_meets_filters = Utils.findRequiredViewAsType(source, R.id.iv_meets_filters, "field 'iv_meets_filters'", ImageView.class);

    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_layout = null;
        target.view_pager = null;
        target.iv_meets_search = null;
        target.iv_meets_filters = null;
    }
}
