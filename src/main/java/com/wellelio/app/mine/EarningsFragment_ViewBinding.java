/*
 * ButterKnife binder that finds the swipe_refresh view by id, casts it to
 * SwipeRecyclerViewViewLayout, and clears it on unbind.
 */
package com.wellelio.app.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.owu.owu.R;

public class EarningsFragment_ViewBinding implements Unbinder {
  private EarningsFragment target;

  public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or if the view has another type.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRecyclerViewViewLayout.class);
  }

  @Override
  public void unbind() {
    EarningsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
  }
}
