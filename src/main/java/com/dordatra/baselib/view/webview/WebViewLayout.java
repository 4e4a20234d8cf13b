package com.dordatra.baselib.view.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dordatra.baselib.utils.AppUtils;

/**
 * <b>描述:</b>网页容器：包含一个CommWebView，支持网页返回、JS接口、html内容以及网页选择文件
 */
public class WebViewLayout extends FrameLayout {

    /**
     * The host activity must pass results with this request code back through onActivityResult.
     */
    private static final int FILE_CHOOSER_CODE = 10086;
    private final CommWebView mWebView;
    private ValueCallback<Uri[]> mFilePathCallback;

    public WebViewLayout(Context context) {
        this(context, null);
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new CommWebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only an Activity can start the chooser. Returning false tells WebView the
                // request was not handled.
                Context activity = AppUtils.getContextV7(getContext());
                if (!(activity instanceof Activity)) {
                    return false;
                }
                // Any pending callback is answered with null first, because WebView expects each
                // callback answered once before another chooser works.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                try {
                    ((Activity) activity).startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_CODE);
                } catch (ActivityNotFoundException e) {
                    // No app can pick files, so the callback is dropped and the request is
                    // reported as not handled.
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void setText(String html) {
        mWebView.setText(html);
    }

    /**
     * 把选择文件页面的结果交给网页
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_CODE && mFilePathCallback != null) {
            // parseResult gives null on cancel, which the page treats as no file chosen.
            mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // The callback is cleared so a later result with this code is not delivered twice.
            mFilePathCallback = null;
        }
    }

    public void onDestroy() {
        // The view is detached before destroy(), and the layout cannot load pages afterwards.
        removeView(mWebView);
        mWebView.destroy();
    }
}
