/*
 * Looks up the swipe_refresh view in source for HomeDynamicListFragment and fails if it is missing
 * or of another type. unbind clears the field and throws if it is called a second time.
 */
package com.wellelio.app.dynamic.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.owu.owu.R;

public class HomeDynamicListFragment_ViewBinding implements Unbinder {
  private HomeDynamicListFragment target;

  public HomeDynamicListFragment_ViewBinding(HomeDynamicListFragment target, View source) {
    this.target = target;

    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRecyclerViewViewLayout.class);
  }

  @Override
  public void unbind() {
    HomeDynamicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
  }
}
