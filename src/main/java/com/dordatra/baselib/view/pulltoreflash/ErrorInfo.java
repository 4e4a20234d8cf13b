/*
 * Holds the image resource, title, detail, button text and click listener that
 * SwipeRecyclerViewViewLayout shows, via setSwipeRefreshEmptyView, when a load leaves no data.
 */
package com.dordatra.baselib.view.pulltoreflash;

import android.view.View;

public class ErrorInfo {
    int resId;
    String titleText;
    String detailText;
    String buttonText;
    View.OnClickListener onClickListener;

    public ErrorInfo(int resId, String titleText, String detailText, String buttonText, View.OnClickListener onClickListener) {
        this.resId = resId;
        this.titleText = titleText;
        this.detailText = detailText;
        this.buttonText = buttonText;
        this.onClickListener = onClickListener;
    }
}
