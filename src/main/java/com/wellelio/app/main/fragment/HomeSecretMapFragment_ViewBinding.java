/*
 * Looks up each view field of HomeSecretMapFragment by id in the inflated root when constructed,
 * and sets them back to null on unbind.
 */
package com.wellelio.app.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class HomeSecretMapFragment_ViewBinding implements Unbinder {
  private HomeSecretMapFragment target;

  public HomeSecretMapFragment_ViewBinding(HomeSecretMapFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type, with the quoted text
    // naming the field that failed.
    target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", ViewGroup.class);
    target.abs_qmui_topbar = Utils.findRequiredViewAsType(source, R.id.abs_qmui_topbar, "field 'abs_qmui_topbar'", QMUITopBar.class);
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.iv_img = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.tv_secret_count = Utils.findRequiredViewAsType(source, R.id.tv_secret_count, "field 'tv_secret_count'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSecretMapFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root_view = null;
    target.abs_qmui_topbar = null;
    target.map_view = null;
    target.iv_img = null;
    target.tv_secret_count = null;
  }
}
