package com.dordatra.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;

import com.owu.owu.R;

/**
 * <b>描述:</b>横向刻度尺：拖动或甩动刻度，中线所指刻度为当前值；
 * 松手后停在最近的刻度上，值每变一次(含setValue)回调OnValueChangeListener
 */
public class RulerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    /**
     * 相邻刻度的间距(px)
     */
    private final float mGap;
    private VelocityTracker mVelocityTracker;
    private OnValueChangeListener mListener;
    /**
     * NaN never equals any float, so the first update always reports a value.
     */
    private float mValue = Float.NaN;
    private float mMin;
    private float mMax;
    private float mStep = 1;
    /**
     * 中线到最小刻度的距离(px)
     */
    private float mOffset;
    private float mLastX;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        float density = getResources().getDisplayMetrics().density;
        mGap = 8 * density;
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置范围min~max、刻度间隔step和当前值selected(超出范围取边界)
     */
    public void setValue(float selected, float min, float max, float step) {
        mMin = min;
        mMax = max;
        mStep = step;
        // Clamps selected into range, then converts to pixels: selected 15, min 10, step 0.5 and
        // gap 8 px give offset 80.
        mOffset = (Math.max(min, Math.min(max, selected)) - min) / step * mGap;
        // Resetting to NaN makes setValue always call the listener, even when the value is
        // unchanged.
        mValue = Float.NaN;
        update(true);
    }

    private float maxOffset() {
        // Offset of the last whole step; a range not divisible by step ends below max, e.g. 0 to
        // 10 by 3 stops at 9.
        return (float) Math.floor((mMax - mMin) / mStep) * mGap;
    }

    /**
     * 取最近的刻度为当前值，值变了就回调；snap时把刻度对准中线
     */
    private void update(boolean snap) {
        // Nearest tick index; without snap the offset may stay between ticks while dragging.
        int index = Math.round(mOffset / mGap);
        if (snap) {
            mOffset = index * mGap;
        }
        // The value is rebuilt from the index rather than added up, so repeated steps do not
        // drift.
        float value = mMin + index * mStep;
        if (value != mValue) {
            mValue = value;
            if (mListener != null) {
                mListener.onValueChange(value);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = event.getX();
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset and so the value; the offset stays
                // within 0 to maxOffset.
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset + mLastX - event.getX()));
                mLastX = event.getX();
                update(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Negated so the fling runs the same way as the offset, which grows as the finger
                // moves left.
                int velocity = (int) -mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mScroller.fling((int) mOffset, 0, velocity, 0, 0, (int) maxOffset(), 0, 0);
                // With nothing to fling it snaps at once; otherwise computeScroll snaps when the
                // scroller ends.
                if (mScroller.isFinished()) {
                    update(true);
                } else {
                    postInvalidateOnAnimation();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrX();
            // Each frame follows the scroller; snapping only on the last frame lands it on a tick.
            update(mScroller.isFinished());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f;
        int count = Math.round(maxOffset() / mGap);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(density);
        for (int i = 0; i <= count; i++) {
            float x = centerX + i * mGap - mOffset;
            // Skips ticks more than 10 gaps outside the view.
            if (x < -mGap * 10 || x > getWidth() + mGap * 10) {
                continue;
            }
            // Every 10th tick is long and labelled; whole values are printed without a decimal
            // part.
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, (major ? 24 : 12) * density, mPaint);
            if (major) {
                float value = mMin + i * mStep;
                canvas.drawText(value == (int) value ? String.valueOf((int) value) : String.valueOf(value),
                        x, 40 * density, mPaint);
            }
        }
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
        mPaint.setStrokeWidth(3 * density);
        canvas.drawLine(centerX, 0, centerX, 32 * density, mPaint);
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
