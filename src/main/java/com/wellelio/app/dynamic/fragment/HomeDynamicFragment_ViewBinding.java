/*
 * Connects HomeDynamicFragment's five view fields to the views with matching ids in source, and
 * releases them again. The constructor looks up each view and fails if one is missing or of
 * another type. unbind nulls the fields and may be called only once.
 */
package com.wellelio.app.dynamic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatra.baselib.view.RecyclerViewCommLayout;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class HomeDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private HomeDynamicFragment target;

  public HomeDynamicFragment_ViewBinding(HomeDynamicFragment target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", QMUITabSegment.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", QMUIViewPager.class);
    target.rv_user_dy_list = Utils.findRequiredViewAsType(source, R.id.rv_user_dy_list, "field 'rv_user_dy_list'", RecyclerViewCommLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeDynamicFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.view_pager = null;
    target.rv_user_dy_list = null;
    target.tv_msg = null;
    target.iv_camera = null;
  }
}
