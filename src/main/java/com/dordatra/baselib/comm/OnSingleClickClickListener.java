/*
 * Ignores further clicks until more than the set interval has passed since the last click that was
 * acted on.
 */
package com.dordatra.baselib.comm;

import android.view.View;

/**
 * 防重复点击，两次点击间隔需大于timeInterval（默认1S）
 */
public abstract class OnSingleClickClickListener implements View.OnClickListener {

    private long mLastClickTime;
    private long timeInterval = 1000L;

    public OnSingleClickClickListener() {
    }

    public OnSingleClickClickListener(long interval) {
        this.timeInterval = interval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Strictly greater: with the 1000 ms default, clicks at 0, 500 and 1001 ms fire at 0 and
        // 1001 only, and the ignored click does not move the start time.
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = nowTime;
        }
    }

    protected abstract void onSingleClick();
}
