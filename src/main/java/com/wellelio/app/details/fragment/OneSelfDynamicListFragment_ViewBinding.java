/*
 * Binds OneSelfDynamicListFragment's swipe_refresh field to the view with that id under the given
 * root, and sets the field back to null on unbind.
 */
package com.wellelio.app.details.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.owu.owu.R;

public class OneSelfDynamicListFragment_ViewBinding implements Unbinder {
  private OneSelfDynamicListFragment target;

  public OneSelfDynamicListFragment_ViewBinding(OneSelfDynamicListFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, so a layout without this id fails at bind
    // time.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRecyclerViewViewLayout.class);
  }

  @Override
  public void unbind() {
    OneSelfDynamicListFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
  }
}
