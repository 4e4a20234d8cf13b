/*
 * A screen that shows either a remote page or an HTML string in a WebViewLayout under a QMUI top
 * bar. The Intent extras reach the fields through the injector, and the view fields through the
 * view binding, before onCreate uses them. The page can call the nested bridge object from
 * JavaScript to finish the screen, hide or recolor the bar, change the title, or turn the right
 * button into a link. Back presses, activity results and destroy are passed on to the web layout.
 */
package com.dordatra.baselib.comm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordatra.baselib.abs.AbsFragmentActivity;
import com.dordatra.baselib.view.webview.WebViewLayout;
import com.owu.owu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class WebViewActivity extends AbsFragmentActivity {

    /**
     * The intent keys below match the extra names read by the injector, so the launcher should use
     * these constants.
     */
    public static final String OPEN_ACTIVITY_ROUTE = "/comm/WebViewActivity";
    public static final String WEBVIEW_TITLE = "title";
    public static final String WEBVIEW_URL = "url";
    public static final String WEBVIEW_CONTENT_HTML = "contentHtml";
    String title = "";
    String loadUrl = "";
    String contentHtml = "";
    QMUIAlphaImageButton mLeftBackImageButton;
    Button mCloseButton;
    int statusBarHeight;
    int topbarHeight;
    @BindView(R.id.web_view_l)
    WebViewLayout web_view_l;
    @BindView(R.id.rl_topbar)
    LinearLayout rl_topbar;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.rl_web_view)
    ViewGroup rl_web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the required views cannot be found.
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setStatusBarMode(true);
        mLeftBackImageButton = topbar.addLeftBackImageButton();
        mLeftBackImageButton.setImageResource(R.mipmap.ic_left_black_back);
        topbar.setTitle(title);
        statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(this);
        // For example, with a 72 px status bar and dp_48 as 144 px, topbarHeight is 216: the bar
        // box gets 72 px top padding and the web content 216 px, so the page starts under the bar.
        topbarHeight = getResources().getDimensionPixelOffset(R.dimen.dp_48) + statusBarHeight;
        rl_topbar.setPadding(0, statusBarHeight, 0, 0);
        rl_web_view.setPadding(0, topbarHeight, 0, 0);
        // Steps back through the page history first and closes the screen only when there is
        // nothing to go back to.
        mLeftBackImageButton.setOnClickListener(v -> {
            if (web_view_l != null && web_view_l.canGoBack()) {
                web_view_l.goBack();
            } else {
                finish();
            }
        });
        mCloseButton = topbar.addRightTextButton("关闭", R.id.topbar_right_tv);
        mCloseButton.setOnClickListener(v -> finish());
        // Pages reach the bridge under the JavaScript name tutu_rider_android.
        web_view_l.addJavascriptInterface(new TuTuYouXuanJs(), "tutu_rider_android");
        // A null or empty url falls through to showing contentHtml.
        if (!TextUtils.isEmpty(loadUrl)) {
            web_view_l.loadUrl(loadUrl);
        } else {
            web_view_l.setText(contentHtml);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        web_view_l.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web_view_l.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (web_view_l != null && web_view_l.canGoBack()) {
            web_view_l.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean supportARouter() {
        return true;
    }

    /**
     * Calls from JavaScript arrive off the UI thread, so each method that touches views posts its
     * work with runOnUiThread.
     */
    public class TuTuYouXuanJs {

        @JavascriptInterface
        public int getTopbarHeight() {
            // Returns only the bar height without the status bar, 144 in the worked example above.
            return topbarHeight - statusBarHeight;
        }

        @JavascriptInterface
        public void finishActivity() {
            runOnUiThread(() -> finish());
        }

        /**
         * Makes the bar see-through and drops the web content's top padding so the page draws
         * behind the bar.
         */
        @JavascriptInterface
        public void setHideTopBar() {
            runOnUiThread(() -> {
                topbar.setBackgroundColor(Color.parseColor("#00000000"));
                rl_web_view.setPadding(0, 0, 0, 0);
                rl_topbar.getBackground().setAlpha(0);
            });
        }

        @JavascriptInterface
        public void setHideClose() {
            runOnUiThread(() -> {
                try {
                    mCloseButton.setText("");
                    mCloseButton.setOnClickListener(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void addRightButton(String title, String colorHex, String url) {
            runOnUiThread(() -> {
                mCloseButton.setTextColor(Color.parseColor(colorHex));
                mCloseButton.setText(title);
                mCloseButton.setOnClickListener(v -> web_view_l.loadUrl(url));
            });
        }

        @JavascriptInterface
        public void setStatusBarLightMode(int mode) {
            runOnUiThread(() -> {
                // Mode 0 gives a dark back icon on a light status bar, mode 1 a white icon on a
                // dark one; any other value changes nothing.
                if (mode == 0) {
                    mLeftBackImageButton.setImageResource(R.mipmap.ic_left_black_back);
                    QMUIStatusBarHelper.setStatusBarLightMode(WebViewActivity.this);
                } else if (mode == 1) {
                    mLeftBackImageButton.setImageResource(R.mipmap.ic_back_white);
                    QMUIStatusBarHelper.setStatusBarDarkMode(WebViewActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void setTopBarAndStatusBarBackgroundColor(String colorHex) {
            runOnUiThread(() -> {
                try {
                    // The bar is made transparent so the one color set on the outer box shows
                    // behind both the status bar padding and the bar.
                    topbar.setBackgroundColor(Color.parseColor("#00000000"));
                    rl_topbar.setBackgroundColor(Color.parseColor(colorHex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void setTitle(String title, String colorHex) {
            runOnUiThread(() -> topbar.setTitle(title).setTextColor(Color.parseColor(colorHex)));
        }
    }
}
