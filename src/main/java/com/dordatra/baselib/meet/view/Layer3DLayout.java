package com.dordatra.baselib.meet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * <b>描述:</b>卡片堆中的一层：平时按基础比例缩小，animateScale把它放大到上一层的比例，
 * 结束时回调OnLayer3DListener(带setOnLayer3DListener时给的id)
 */
public class Layer3DLayout extends FrameLayout {

    private float mBaseScale = 1.0F;
    private int mId;
    private OnLayer3DListener mListener;

    public Layer3DLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseScale(float scale) {
        mBaseScale = scale;
        // Applies at once and cancels any running scale animation.
        resetScale();
    }

    public void setOnLayer3DListener(int id, OnLayer3DListener listener) {
        mId = id;
        mListener = listener;
    }

    public void animateScale(float scale) {
        // Runs for 200 ms. The listener gets the id from setOnLayer3DListener, so one listener can
        // tell several layers apart.
        animate().scaleX(scale).scaleY(scale).setDuration(200).withEndAction(() -> {
            if (mListener != null) {
                mListener.onScaleAnimationEnd(mId);
            }
        });
    }

    public void resetScale() {
        // Cancelling first keeps a running animateScale from overriding the base scale, and its
        // end action does not run.
        animate().cancel();
        setScaleX(mBaseScale);
        setScaleY(mBaseScale);
    }

    public interface OnLayer3DListener {
        void onScaleAnimationEnd(int id);
    }
}
