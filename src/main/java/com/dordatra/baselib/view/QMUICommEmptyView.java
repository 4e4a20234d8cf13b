package com.dordatra.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

/**
 * <b>描述:</b>加载中、空数据、错误（图片、文字、重试按钮）以及自定义内容的提示控件
 */
public class QMUICommEmptyView extends QMUIEmptyView {

    private View mCustomView;

    public QMUICommEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // QMUIEmptyView shows itself when built; it starts hidden, as the layouts ask
        hide();
    }

    public void setEmpty() {
        // The empty state is the error layout with no image, only the title text.
        setError(0, "暂无数据", null, null, null);
    }

    public void setError(int imageRes, String text, View.OnClickListener onClickListener) {
        // The retry button appears only when a click listener is given.
        setError(imageRes, text, null, onClickListener == null ? null : "点击重试", onClickListener);
    }

    public void setError(int imageRes, String title, String detail, String buttonText, View.OnClickListener onClickListener) {
        // The image goes above the title text after show(...) has filled it; 0 removes any image.
        show(false, title, detail, buttonText, onClickListener);
        ((TextView) findViewById(R.id.empty_view_title)).setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
    }

    /**
     * 显示加载中；false时整个控件隐藏
     */
    @Override
    public void setLoadingShowing(boolean show) {
        // QMUIEmptyView's show(...) and hide() call this method themselves, so it must not call
        // them back
        super.setLoadingShowing(show);
        // Any custom view is hidden whenever a built-in state is shown.
        showCustomContent(false);
        if (show) {
            // Clearing title, detail and button leaves only the spinner while loading.
            setTitleText(null);
            setDetailText(null);
            setButton(null, null);
        }
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setCustomView(View customView) {
        if (mCustomView != null) {
            // Replacing removes the previous custom view first, so at most one is attached.
            removeView(mCustomView);
        }
        mCustomView = customView;
        addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new custom view starts hidden; only showCustomView reveals it.
        customView.setVisibility(GONE);
    }

    /**
     * 显示自定义内容（没有设置时只显示空白）
     */
    public void showCustomView() {
        // Clears the built-in states first, then reveals the custom view.
        show(false, null, null, null, null);
        showCustomContent(true);
    }

    private void showCustomContent(boolean show) {
        if (mCustomView != null) {
            mCustomView.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
