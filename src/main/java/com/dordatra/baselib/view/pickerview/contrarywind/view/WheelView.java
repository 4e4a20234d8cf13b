package com.dordatra.baselib.view.pickerview.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dordatra.baselib.view.pickerview.contrarywind.adapter.WheelAdapter;
import com.dordatra.baselib.view.pickerview.contrarywind.listener.OnItemSelectedListener;
import com.dordatra.baselib.view.pickerview.contrarywind.timer.InertiaTimerTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <b>描述:</b>滚轮：竖直排列adapter的各项，中间一行为选中项。
 * 滚动量totalScrollY以px计，选中项 = initPosition + totalScrollY / itemHeight(四舍五入)；
 * 惯性滚动由InertiaTimerTask在计时线程推进，经handler(1000刷新，2000停下对齐)回到主线程
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, RECT
    }

    /**
     * The view is always 5 rows tall; the middle row (index 5 / 2 = 2) is the selection.
     */
    private static final int VISIBLE_COUNT = 5;
    /**
     * One daemon timer thread shared by all wheels, so it never keeps the process alive.
     */
    private static final Timer TIMER = new Timer("WheelView", true);

    /**
     * On the main looper because the inertia task posts from the timer thread. Only the main
     * thread may invalidate or animate.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                smoothScroll();
            }
        }
    };
    private final GestureDetector mGestureDetector;
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimerTask mTimerTask;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private DividerType mDividerType = DividerType.FILL;
    private float mLineSpacingMultiplier = 1.6f;
    private String mLabel = "";
    /**
     * volatile because the timer thread and the main thread both read and write it.
     */
    private volatile float mTotalScrollY;
    private int mInitPosition;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintDivider.setStyle(Paint.Style.STROKE);
        setTextSize(18);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only one inertia task runs at a time. A new fling replaces the old one, which
                // then starts at once and repeats every 5 ms.
                cancelFuture();
                mTimerTask = new InertiaTimerTask(WheelView.this, velocityY);
                TIMER.schedule(mTimerTask, 0, 5);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    /**
     * Resets scrolling so the selection is exactly position. position is not range-checked here.
     */
    public void setCurrentItem(int position) {
        cancelFuture();
        mInitPosition = position;
        mTotalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        // E.g. itemHeight 40, init 3, scroll 90 gives 3 + round(2.25) = 5. The result is clamped
        // to 0..count-1, and an empty adapter gives 0.
        int position = mInitPosition + Math.round(mTotalScrollY / getItemHeight());
        return Math.max(0, Math.min(getItemsCount() - 1, position));
    }

    public void setTextSize(float sp) {
        // sp to px uses scaledDensity, so the user's font scale applies: 18sp at scale 3 gives
        // 54px.
        float px = sp * getResources().getDisplayMetrics().scaledDensity;
        mPaintOuter.setTextSize(px);
        mPaintCenter.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
    }

    public void setTextColorOut(int color) {
        mPaintOuter.setColor(color);
    }

    public void setDividerColor(int color) {
        mPaintDivider.setColor(color);
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void cancelFuture() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Returns this handler even while the view is detached, unlike View's own.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    /**
     * 不循环：滚到首尾项即停
     */
    public boolean isLoop() {
        return false;
    }

    public float getItemHeight() {
        // Row height follows text size: 54px text × 1.6 gives 86.4px.
        return mPaintCenter.getTextSize() * mLineSpacingMultiplier;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores heightMeasureSpec and is always 5 rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (getItemHeight() * VISIBLE_COUNT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes through the detector first, so onFling can start inertia before UP is
        // handled below.
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Raw screen Y, so the view moving during the drag does not distort the distance.
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving up adds scroll and shows later items. The result is clamped to the
                // first/last item.
                mTotalScrollY = clamp(mTotalScrollY + mLastY - event.getRawY());
                mLastY = event.getRawY();
                invalidate();
                break;
            // UP or CANCEL. After a fling the inertia task snaps later via message 2000; otherwise
            // snap now.
            default:
                if (!fling) {
                    smoothScroll();
                }
        }
        return true;
    }

    /**
     * Keeps the middle row on a real item. E.g. init 2, 10 items, height 40 gives a range of
     * -80..280. With no items bottom < top and the result is top.
     */
    private float clamp(float scrollY) {
        float top = -mInitPosition * getItemHeight();
        float bottom = (getItemsCount() - 1 - mInitPosition) * getItemHeight();
        return Math.max(top, Math.min(bottom, scrollY));
    }

    /**
     * 停在最近的一项上，并通知选中
     */
    private void smoothScroll() {
        cancelFuture();
        // Rounds to the nearest whole row, e.g. 90/40 rounds to 2 and gives 80.
        float target = clamp(Math.round(mTotalScrollY / getItemHeight()) * getItemHeight());
        ValueAnimator animator = ValueAnimator.ofFloat(mTotalScrollY, target).setDuration(150);
        animator.addUpdateListener(animation -> {
            mTotalScrollY = (float) animation.getAnimatedValue();
            invalidate();
            // Fires only on the last frame. It fires even when nothing moved, because the
            // animation still runs its 150 ms.
            if (animation.getAnimatedFraction() == 1f && mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(getCurrentItem());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float itemHeight = getItemHeight();
        // floor, not an int cast, so negative scroll works: -30/40 gives -1, rest 10. rest is
        // always in 0..itemHeight.
        int scrolledItems = (int) Math.floor(mTotalScrollY / itemHeight);
        float rest = mTotalScrollY - scrolledItems * itemHeight;
        float centerTop = itemHeight * (VISIBLE_COUNT / 2);
        // 6 rows (i = 0..5) because a partly scrolled list shows part of an extra row at the
        // bottom.
        for (int i = 0; i <= VISIBLE_COUNT; i++) {
            int index = mInitPosition + scrolledItems + i - VISIBLE_COUNT / 2;
            if (index < 0 || index >= getItemsCount()) {
                continue;
            }
            float top = i * itemHeight - rest;
            // The row within half a row of the centre slot uses the centre paint.
            Paint paint = Math.abs(top - centerTop) < itemHeight / 2 ? mPaintCenter : mPaintOuter;
            // ascent is negative, so this centres the glyphs vertically in the row.
            float baseline = top + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(mAdapter.getItem(index) + mLabel, getWidth() / 2f, baseline, paint);
        }
        float centerBottom = centerTop + itemHeight;
        if (mDividerType == DividerType.RECT) {
            canvas.drawRect(0, centerTop, getWidth(), centerBottom, mPaintDivider);
        } else {
            // WRAP insets both lines by a sixth of the width on each side.
            float inset = mDividerType == DividerType.WRAP ? getWidth() / 6f : 0;
            canvas.drawLine(inset, centerTop, getWidth() - inset, centerTop, mPaintDivider);
            canvas.drawLine(inset, centerBottom, getWidth() - inset, centerBottom, mPaintDivider);
        }
    }
}
