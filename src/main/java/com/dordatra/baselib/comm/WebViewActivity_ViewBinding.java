/*
 * Binds the four WebViewActivity view fields to their layout views by id and clears them again on
 * unbind. Binding a view that is missing or of the wrong type fails at once, so a layout change
 * shows up when the screen opens.
 */
package com.dordatra.baselib.comm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordatra.baselib.view.webview.WebViewLayout;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.rl_topbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rl_topbar'", LinearLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.rl_web_view = Utils.findRequiredViewAsType(source, R.id.rl_web_view, "field 'rl_web_view'", ViewGroup.class);
    target.web_view_l = Utils.findRequiredViewAsType(source, R.id.web_view_l, "field 'web_view_l'", WebViewLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, so activity code that still runs must not rely on these
    // views.
    target.rl_topbar = null;
    target.topbar = null;
    target.rl_web_view = null;
    target.web_view_l = null;
  }
}
