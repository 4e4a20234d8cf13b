/*
 * Looks up SecretMsgListFragment's swipe_refresh view by id when constructed, and sets it to null
 * on unbind. A second unbind throws.
 */
package com.wellelio.app.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.owu.owu.R;

public class SecretMsgListFragment_ViewBinding implements Unbinder {
  private SecretMsgListFragment target;

  public SecretMsgListFragment_ViewBinding(SecretMsgListFragment target, View source) {
    this.target = target;

    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRecyclerViewViewLayout.class);
  }

  @Override
  public void unbind() {
    SecretMsgListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh = null;
  }
}
