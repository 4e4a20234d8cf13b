/*
 * ButterKnife binder for MineFragment. The constructor looks up the view for each annotated field
 * in the source view by id and assigns it, and unbind sets all of them to null and drops the
 * target.
 */
package com.wellelio.app.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null on the first unbind; a null value marks the bindings as
   * cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Fields typed as a View subclass use findRequiredViewAsType, which checks the type; any
    // missing id throws with the quoted field name in the message.
    target.ll_mine_top = Utils.findRequiredViewAsType(source, R.id.ll_mine_top, "field 'll_mine_top'", ViewGroup.class);
    // Fields declared as plain View need no cast, so they use findRequiredView, which still throws
    // when the id is absent.
    target.tv_mine_give_gift = Utils.findRequiredView(source, R.id.tv_mine_give_gift, "field 'tv_mine_give_gift'");
    target.tv_mine_praise = Utils.findRequiredView(source, R.id.tv_mine_praise, "field 'tv_mine_praise'");
    target.ll_mine_wallet = Utils.findRequiredView(source, R.id.ll_mine_wallet, "field 'll_mine_wallet'");
    target.ll_mine_vip = Utils.findRequiredView(source, R.id.ll_mine_vip, "field 'll_mine_vip'");
    target.iv_avatars = Utils.findRequiredViewAsType(source, R.id.iv_avatars, "field 'iv_avatars'", QMUIRadiusImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mine_set = Utils.findRequiredViewAsType(source, R.id.tv_mine_set, "field 'tv_mine_set'", TextView.class);
    target.tv_myFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_myFocusCount, "field 'tv_myFocusCount'", TextView.class);
    target.tv_focusMeCount = Utils.findRequiredViewAsType(source, R.id.tv_focusMeCount, "field 'tv_focusMeCount'", TextView.class);
    target.tv_postCount = Utils.findRequiredViewAsType(source, R.id.tv_postCount, "field 'tv_postCount'", TextView.class);
    target.ll_mine_focus = Utils.findRequiredView(source, R.id.ll_mine_focus, "field 'll_mine_focus'");
    target.ll_focus_mine = Utils.findRequiredView(source, R.id.ll_focus_mine, "field 'll_focus_mine'");
    target.ll_mine_see = Utils.findRequiredView(source, R.id.ll_mine_see, "field 'll_mine_see'");
    target.ll_mine_dy = Utils.findRequiredView(source, R.id.ll_mine_dy, "field 'll_mine_dy'");
    // iv_level is bound as a plain ImageView, whereas iv_avatars is bound as a
    // QMUIRadiusImageView.
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.tv_invitation_register = Utils.findRequiredViewAsType(source, R.id.tv_invitation_register, "field 'tv_invitation_register'", TextView.class);
    target.tv_mine_activity = Utils.findRequiredView(source, R.id.tv_mine_activity, "field 'tv_mine_activity'");
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null means the fragment no longer holds references into the bound view
    // tree.
    target.ll_mine_top = null;
    target.tv_mine_give_gift = null;
    target.tv_mine_praise = null;
    target.ll_mine_wallet = null;
    target.ll_mine_vip = null;
    target.iv_avatars = null;
    target.tv_name = null;
    target.tv_mine_set = null;
    target.tv_myFocusCount = null;
    target.tv_focusMeCount = null;
    target.tv_postCount = null;
    target.ll_mine_focus = null;
    target.ll_focus_mine = null;
    target.ll_mine_see = null;
    target.ll_mine_dy = null;
    target.iv_level = null;
    target.tv_invitation_register = null;
    target.tv_mine_activity = null;
  }
}
