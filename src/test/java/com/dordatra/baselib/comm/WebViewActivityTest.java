package com.dordatra.baselib.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(String title, String url, String html) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.WEBVIEW_TITLE, title)
                .putExtra(WebViewActivity.WEBVIEW_URL, url)
                .putExtra(WebViewActivity.WEBVIEW_CONTENT_HTML, html);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView webView(WebViewActivity activity) {
        ViewGroup layout = activity.findViewById(R.id.web_view_l);
        // The WebView is looked up as the layout's first child, not by an id.
        return shadowOf((WebView) layout.getChildAt(0));
    }

    @Test
    public void showsTheTitleAndLoadsTheUrlWithTheJsBridge() {
        WebViewActivity activity = open("活动", "file:///android_asset/activity.html", null);

        assertEquals("活动", ((QMUITopBar) activity.findViewById(R.id.topbar)).getTitle().toString());
        ShadowWebView web = webView(activity);
        assertEquals("file:///android_asset/activity.html", web.getLastLoadedUrl());
        // Pages call the bridge by this name, so the name must match exactly.
        assertNotNull(web.getJavascriptInterface("tutu_rider_android"));
    }

    @Test
    public void oneBackButtonThatLeavesThePage() {
        WebViewActivity activity = open("活动", "file:///android_asset/activity.html", null);
        QMUITopBar topbar = activity.findViewById(R.id.topbar);

        // Counts the children with the back id, so a second back button added to the top bar fails
        // the test.
        int backButtons = 0;
        for (int i = 0; i < topbar.getChildCount(); i++) {
            if (topbar.getChildAt(i).getId() == R.id.qmui_topbar_item_left_back) {
                backButtons++;
            }
        }
        assertEquals(1, backButtons);
        // The back button must finish the activity, not only go back inside the web history.
        topbar.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheHtmlWhenThereIsNoUrl() {
        // With an empty URL the HTML extra is shown instead, through loadDataWithBaseURL.
        WebViewActivity activity = open("用户协议", "", "<p>协议内容</p>");

        assertEquals("<p>协议内容</p>", webView(activity).getLastLoadDataWithBaseURL().data);
    }
}
