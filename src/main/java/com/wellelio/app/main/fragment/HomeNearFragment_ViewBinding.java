/*
 * Fills HomeNearFragment's two bound fields with the views found by id under the source view,
 * throwing if either id is missing or the list has the wrong type. unbind nulls both fields and
 * its own target, so calling unbind twice throws IllegalStateException.
 */
package com.wellelio.app.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.owu.owu.R;

public class HomeNearFragment_ViewBinding implements Unbinder {
  private HomeNearFragment target;

  public HomeNearFragment_ViewBinding(HomeNearFragment target, View source) {
    this.target = target;

    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipe_refresh'", SwipeRecyclerViewViewLayout.class);
    target.tv_open_vip = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tv_open_vip'");
  }

  @Override
  public void unbind() {
    HomeNearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
    target.tv_open_vip = null;
  }
}
