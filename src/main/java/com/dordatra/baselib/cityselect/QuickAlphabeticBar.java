/*
 * Draws a vertical column of text labels and turns touches on it into label indexes. setAlphas
 * supplies the labels and requests a new layout; onMeasure then derives the row height and text
 * size from the view's size, onDraw spreads the labels over the full height, and onTouchEvent maps
 * a touch's y to an index for the listener. While a touch is down a translucent rounded background
 * is drawn behind the labels.
 */
package com.dordatra.baselib.cityselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class QuickAlphabeticBar extends View {
    private OnTouchingLetterChangedListener mListener;
    private String[] dataArray;
    private boolean isTouchDown = false;
    /**
     * When false, touches make no listener calls and show no pressed background.
     */
    private boolean mTouchable = true;
    private int mMeasuredHeight;
    /**
     * Zero means unset; onMeasure computes this and itemHeight once and keeps those first values.
     */
    private float textSize = 0;
    private float itemHeight = 0;
    private Paint bgColorPaint = null;
    private Path bgSizePath = null;
    private PathEffect radiusPathEffect = null;
    private Paint txtPaint;

    public QuickAlphabeticBar(Context context) {
        super(context);
        init();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        txtPaint = new Paint();
        txtPaint.setColor(Color.rgb(119, 119, 119));
        txtPaint.setAntiAlias(true);
        bgColorPaint = new Paint();
        bgColorPaint.setAntiAlias(true);
        bgColorPaint.setColor(Color.parseColor("#40000000"));
        // Rounds the path's corners with a 30 px radius.
        radiusPathEffect = new CornerPathEffect(30);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(dataArray == null) return;
        int width = getWidth();

        if (isTouchDown) {
            // Built once from the size at the first pressed draw and reused afterwards.
            if (bgSizePath == null) {
                int w = getWidth();
                int h = getHeight();
                Path path = new Path();
                path.moveTo(0, 0);// 此点为多边形的起点
                path.lineTo(w, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.lineTo(0, 0);
                // Going over the top edge a second time makes the start a joint between segments,
                // which the corner effect can round.
                path.lineTo(w, 0);
                bgSizePath = path;
            }
            bgColorPaint.setPathEffect(radiusPathEffect);
            canvas.drawPath(bgSizePath, bgColorPaint);
        }

        float intercalation = 0;
        if(dataArray.length > 0) {
            // Leftover height is split evenly into a gap after each label. Example: height 520,
            // row height 20 and 10 labels give (520 - 200) / 10 = 32.
            intercalation = (mMeasuredHeight - itemHeight * dataArray.length) / dataArray.length;
        }

        for (int i = 0; i < dataArray.length; i++) {
            // Each label is centered across the width; the baseline of label i sits at (i + 1)
            // rows plus i gaps, lifted by a tenth of a row, e.g. label 1 at 40 + 32 - 2 = 70.
            canvas.drawText(dataArray[i], width / 2 - txtPaint.measureText(dataArray[i]) / 2, (i + 1) * itemHeight
                    + i * intercalation - itemHeight * 0.1f, txtPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without labels, the size measured by super stands.
        if(dataArray == null) return;
        int measuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();
        if(itemHeight <= 0) {
            // The row height is a twenty-sixth of the measured height, whatever the number of
            // labels.
            itemHeight = mMeasuredHeight / 26f;
        }
        if(textSize <= 0) {
            textSize = measuredWidth * 0.8f;
        }
        txtPaint.setTextSize(textSize);
        for (int i = 0; i < dataArray.length; i++) {
            // The first label wider than the view widens the view to exactly that label's width
            // and keeps the measured height.
            if (measuredWidth < txtPaint.measureText(dataArray[i])) {
                setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) txtPaint.measureText(dataArray[i]), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mMeasuredHeight, MeasureSpec.EXACTLY));
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(dataArray == null) return true;
        final int action = event.getAction();
        final float y = event.getY();
        final OnTouchingLetterChangedListener listener = mListener;
        // The index is the touch's share of the height. Example: y 260 on a 520 px bar with 10
        // labels gives 5; a y at or below the bottom edge gives 10 or more, which the range checks
        // reject.
        final int c = (int) (y / getHeight() * dataArray.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouchDown = true;
                if (listener != null && mTouchable && c >= 0 && c < dataArray.length) {
                    listener.setSelection(c);
                } else {
                    // 没有选中字母时按抬起处理
                    isTouchDown = false;
                    if (listener != null && mTouchable) {
                        listener.onTouchEnd();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (listener != null && mTouchable) {
                    // Moving outside the labels keeps the last selection.
                    if (c >= 0 && c < dataArray.length) {
                        listener.setSelection(c);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouchDown = false;
                if (listener != null && mTouchable) {
                    listener.onTouchEnd();
                }
                break;

            default:
                break;
        }
        invalidate();
        // Consumes every event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    public void setAlphas(String[] array) {
        dataArray = array;
        invalidate();
        // New labels can change the widest label, so layout is redone as well as drawing.
        requestLayout();
    }

    public void setTouchable(boolean touchable) {
        this.mTouchable = touchable;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.mListener = listener;
    }
}
