package com.dordatra.baselib.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <b>描述:</b>通用WebView：开启JavaScript，链接在本控件内打开，setText显示一段html
 */
public class CommWebView extends WebView {

    public CommWebView(Context context) {
        super(context);
        init();
    }

    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this view instead of handing them to
        // another app.
        setWebViewClient(new WebViewClient());
    }

    public void setText(String html) {
        // Null html shows a blank page. With no base URL, relative links and resources have
        // nothing to resolve against.
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
