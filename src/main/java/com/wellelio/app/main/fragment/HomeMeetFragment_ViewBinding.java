/*
 * Fills HomeMeetFragment's five bound fields with the views found by id under the source view, and
 * clears them on unbind. findRequiredView and findRequiredViewAsType throw if an id is missing or
 * a view has the wrong type, so the layout must contain all five ids.
 */
package com.wellelio.app.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.owu.owu.R;

public class HomeMeetFragment_ViewBinding implements Unbinder {
  private HomeMeetFragment target;

  public HomeMeetFragment_ViewBinding(HomeMeetFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_meetuser_list, "field 'mRecyclerView'", RecyclerView.class);
    target.iv_meet_dislike = Utils.findRequiredView(source, R.id.iv_meet_dislike, "field 'iv_meet_dislike'");
    target.iv_meet_like = Utils.findRequiredView(source, R.id.iv_meet_like, "field 'iv_meet_like'");
    target.iv_meet_back = Utils.findRequiredView(source, R.id.iv_meet_back, "field 'iv_meet_back'");
    target.iv_meet_msg = Utils.findRequiredView(source, R.id.iv_meet_msg, "field 'iv_meet_msg'");
  }

  @Override
  public void unbind() {
    HomeMeetFragment target = this.target;
    // target is nulled below, so a second unbind lands here and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.iv_meet_dislike = null;
    target.iv_meet_like = null;
    target.iv_meet_back = null;
    target.iv_meet_msg = null;
  }
}
