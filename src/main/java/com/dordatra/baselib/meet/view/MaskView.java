package com.dordatra.baselib.meet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * <b>描述:</b>盖在卡片堆上的遮罩：按下时若还有卡片，这次触摸的全部事件都转给监听(滑动卡片)
 */
public class MaskView extends View {

    public OnMaskEventListener mOnMaskEventListener;
    private boolean mForward;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnMaskEventListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided once, on DOWN. The rest of the gesture follows that choice even if the cards
            // change mid-touch.
            mForward = mOnMaskEventListener.isNoLastCard();
        }
        if (mForward) {
            mOnMaskEventListener.onMaskTouchEvent(event);
        }
        // Returning false on DOWN passes the whole gesture to the views underneath.
        return mForward;
    }

    public interface OnMaskEventListener {
        void onMaskTouchEvent(MotionEvent event);

        boolean isNoLastCard();
    }
}
