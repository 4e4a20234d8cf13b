package com.dordatra.baselib.meet.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * <b>描述:</b>卡片手势层：按下时把mCardView画成图，拖动时由本层画它随手指移动、旋转；
 * 松手时拖过宽度的1/4或横向速度超过1px/ms即向该侧飞出(FlingStart…FlingFinish)，否则回位(TouchCancel)；
 * 没有拖动的点击回调onMeetCardItemClick
 */
public class LayerGestureView extends View {

    public enum LayerGestureType {
        TouchStart, TouchMoveBefore, TouchCancel, FlingStart, FlingFinish
    }

    public View mCardView;
    public OnGestureListener mOnGestureListener;
    private Bitmap mCardBitmap;
    private final int[] mCardLocation = new int[2];
    private float mDownX;
    private float mDownY;
    private float mDx;
    private float mDy;
    private boolean mMoved;
    /**
     * 0：向左，1：向右
     */
    private int mGestureDirection;

    public LayerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getGestureDirection() {
        return mGestureDirection;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // Skips touches when there is no card or it is not laid out yet, since a zero-size bitmap
        // cannot be created.
        if (mCardView == null || mCardView.getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().cancel();
                // A fresh snapshot on every down, so the dragged image matches the card's current
                // content.
                mCardBitmap = Bitmap.createBitmap(mCardView.getWidth(), mCardView.getHeight(), Bitmap.Config.ARGB_8888);
                mCardView.draw(new Canvas(mCardBitmap));
                int[] location = new int[2];
                getLocationOnScreen(location);
                mCardView.getLocationOnScreen(mCardLocation);
                // Converts the card's position into this view's coordinates, so onDraw places the
                // bitmap exactly over the card.
                mCardLocation[0] -= location[0];
                mCardLocation[1] -= location[1];
                // Raw screen coordinates keep the drag offset independent of this view's own
                // position.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDx = mDy = 0;
                mMoved = false;
                notifyType(LayerGestureType.TouchStart);
                break;
            case MotionEvent.ACTION_MOVE:
                mDx = event.getRawX() - mDownX;
                mDy = event.getRawY() - mDownY;
                // It becomes a drag only past the system touch slop; below that, the gesture still
                // counts as a click.
                if (!mMoved && Math.hypot(mDx, mDy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMoved = true;
                    notifyType(LayerGestureType.TouchMoveBefore);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDx = event.getRawX() - mDownX;
                mDy = event.getRawY() - mDownY;
                // At least 1 ms, so the speed division never divides by zero.
                long duration = Math.max(1, event.getEventTime() - event.getDownTime());
                // Either distance or speed flings. For example, at width 1080, a 300 px drag (over
                // 270) flings, and so does 200 px in 100 ms (2 px/ms).
                if (mMoved && (Math.abs(mDx) > getWidth() / 4f || Math.abs(mDx) / duration > 1)) {
                    mGestureDirection = mDx < 0 ? 0 : 1;
                    notifyType(LayerGestureType.FlingStart);
                    // Flies 1.5 widths toward the drag side, far enough to leave the view, and
                    // scales the vertical offset by 1.5.
                    settle(mDx < 0 ? -getWidth() * 1.5f : getWidth() * 1.5f, mDy * 1.5f, LayerGestureType.FlingFinish);
                } else {
                    settle(0, 0, LayerGestureType.TouchCancel);
                    // Only an UP without a drag counts as a click; CANCEL never does.
                    if (!mMoved && event.getAction() == MotionEvent.ACTION_UP && mOnGestureListener != null) {
                        mOnGestureListener.onMeetCardItemClick();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 把卡片图从当前位置移到(x,y)，结束后清掉图并回调type
     */
    private void settle(float x, float y, LayerGestureType type) {
        // Starts from the current offset, so the card moves on from where the finger let go.
        float fromX = mDx;
        float fromY = mDy;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.addUpdateListener(animation -> {
            float f = animation.getAnimatedFraction();
            mDx = fromX + (x - fromX) * f;
            mDy = fromY + (y - fromY) * f;
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the bitmap before notifying, so listeners see the layer empty.
                mCardBitmap = null;
                invalidate();
                notifyType(type);
            }
        });
        animator.start();
    }

    private void notifyType(LayerGestureType type) {
        if (mOnGestureListener != null) {
            mOnGestureListener.onGestureType(type);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCardBitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(mCardLocation[0] + mDx, mCardLocation[1] + mDy);
        // Rotation grows with the horizontal drag, up to 20° at one full width, pivoting on the
        // bitmap's bottom centre. For example, width 1000 and dx 250 give 5°. The max(…, 1) guards
        // against a width of 0.
        canvas.rotate(mDx / Math.max(getWidth(), 1) * 20, mCardBitmap.getWidth() / 2f, mCardBitmap.getHeight());
        canvas.drawBitmap(mCardBitmap, 0, 0, null);
        canvas.restore();
    }

    public interface OnGestureListener {
        void onGestureType(LayerGestureType type);

        void onMeetCardItemClick();
    }
}
