/*
 * Looks up HomeSecretMsgFragment's tab segment and pager by id when constructed, and sets both to
 * null on unbind.
 */
package com.wellelio.app.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class HomeSecretMsgFragment_ViewBinding implements Unbinder {
  private HomeSecretMsgFragment target;

  public HomeSecretMsgFragment_ViewBinding(HomeSecretMsgFragment target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", QMUITabSegment.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", QMUIViewPager.class);
  }

  @Override
  public void unbind() {
    HomeSecretMsgFragment target = this.target;
    // Clearing target makes a repeated unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.view_pager = null;
  }
}
