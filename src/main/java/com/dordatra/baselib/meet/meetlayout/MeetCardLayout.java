/*
 * Keeps three bound card layers and a background layer in step with a card list behind
 * MeetCardCallback, and runs a per-second countdown. Gestures reach onGestureType. A fling start
 * animates the back and center layers one step forward; when their scale animation ends,
 * finishFling tells the callback the direction, removes the front item and rebinds the layers.
 * mFlingState links the fling start to that later animation end. The countdown shares mCountdown
 * and mTimeout with MeetTimerRunnable on the handler's thread.
 */
package com.dordatra.baselib.meet.meetlayout;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatra.baselib.log.LogUtils;
import com.dordatra.baselib.meet.view.Layer3DLayout;
import com.dordatra.baselib.meet.view.LayerGestureView;
import com.dordatra.baselib.meet.view.MaskView;
import com.owu.owu.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Controls the card stack: front, center, back and background layers, the swipe gesture view, the
 * empty mask and the countdown. Card data comes from MeetCardCallback. currPosition stays 0 and each
 * flip removes the front item, so later cards shift into place.
 */
public final class MeetCardLayout implements Layer3DLayout.OnLayer3DListener, LayerGestureView.OnGestureListener {

    /**
     * 卡片动画播放状态
     */
    public boolean mAnimating = false;
    /**
     * 卡片飞出状态(第0位表示中间层正在前移)
     */
    private int mFlingState = 0;
    /**
     * 图片展示的布局
     * MeetCard布局(Fling layout)
     */
    private Layer3DLayout fling_view_bg;
    private Layer3DLayout fling_view_back;
    private Layer3DLayout fling_view_center;
    private Layer3DLayout fling_view_front;
    /**
     * bg and back use mBackScale and center uses mCenterScale. A fling grows back to mCenterScale
     * and center to 1.0, so each layer takes the size of the one in front.
     */
    private float mBackScale = 0.83F;
    private float mCenterScale = 0.9F;
    /**
     * 1.在onMeetCardFlip()函数中设置的布局数据绑定相关
     * 2.记录当前查看的用户在用户列表中的位置
     */
    private int currPosition;
    /**
     * Receives real touches forwarded from the mask and synthetic ones from leftRightRemove.
     */
    public LayerGestureView slide_view;

    /**
     * 页面滑动匹配效果
     */
    private MaskView mMaskView;
    /**
     * Created at field initialisation with this, before any constructor body runs; it only stores
     * the reference.
     */
    private MaskView.OnMaskEventListener mMaskListener = new OnMaskViewEvent(this);

    /**
     * 倒计时是否已结束
     */
    private boolean mTimeout = false;
    /**
     * 匹配状态时的动画布局
     */
    public  LinearLayout mLikeLayout;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * 匹配状态时的卡片图片
     */
    public  ImageView mCardImage;
    /**
     * 匹配状态时,显示倒计时数字
     */
    private  TextView meet_timer_view;
    /**
     * 匹配状态的提示文字
     */
    public TextView mStatusText;
    /**
     * Attached to the like animation started in OnCardEnterAnimListener.
     */
    private Animation.AnimationListener mEndAnimListener = new OnEndAnimListener(this);
    public Animation.AnimationListener mMeetAnimListener = new OnMeetAnimationListener(this);
    /**
     * 快速匹配界面布局
     */
    private View meet_view_quick_layout;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the layout must be built on
     * a thread with a Looper, normally the main thread, and timer ticks run there.
     */
    private Handler mHandler = new Handler();
    /**
     * The same instance is posted and removed, which lets cancelTimer drop a pending tick.
     */
    private Runnable mTimerTask = new MeetTimerRunnable(this);
    /**
     * 倒计时
     */
    private int mCountdown;
    private Activity mActivity;

    MeetCardCallback mCallback;

    /**
     * Views are looked up in the activity's content, so they must already be in its view
     * hierarchy.
     */
    public MeetCardLayout(Activity context, MeetCardCallback callback) {
        mActivity = context;
        this.mCallback = callback;
        /**
         * 获取屏幕的宽高
         */
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(mActivity);
        mScreenHeight = QMUIDisplayHelper.getScreenHeight(mActivity);
        /**
         * 卡片动画布局相关
         */
        fling_view_bg = (Layer3DLayout) findViewById(R.id.fling_view_bg);
        fling_view_back = (Layer3DLayout) findViewById(R.id.fling_view_back);
        fling_view_center = (Layer3DLayout) findViewById(R.id.fling_view_center);
        fling_view_front = (Layer3DLayout) findViewById(R.id.fling_view_front);

        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // Example: 1080 px at density 3.0 is 360 dp, so this branch runs. It writes the same 0.83
        // and 0.9 the fields start with, so both paths give these scales.
        if ((metrics.widthPixels / metrics.density) >= 321) {
            mBackScale = 0.83F;
            mCenterScale = 0.9F;
        }
        fling_view_bg.setBaseScale(mBackScale);
        fling_view_back.setBaseScale(mBackScale);
        fling_view_center.setBaseScale(mCenterScale);
        // The ids 1 and 2 come back as the position in onScaleAnimationEnd.
        fling_view_back.setOnLayer3DListener(1, this);
        fling_view_center.setOnLayer3DListener(2, this);

        /**
         * 左右滑动手势相关
         */
        slide_view = (LayerGestureView) findViewById(R.id.slide_view);
        // The gesture view is given the front card's child view to move during a drag.
        slide_view.mCardView = fling_view_front.findViewById(R.id.card);
        slide_view.mOnGestureListener = this;

        /**
         * 空卡片布局(Mask)
         * 当MeetCard布局中没有用户可以显示时,显示该布局
         */
        mMaskView = (MaskView) findViewById(R.id.mask_view);
        mMaskView.mOnMaskEventListener = mMaskListener;

        /**
         * 匹配状态相关
         * 1.倒计时布局
         * 2.动画布局
         */
        meet_view_quick_layout = findViewById(R.id.meet_view_quick_layout);
        meet_timer_view = meet_view_quick_layout.findViewById(R.id.meet_timer_view);
        mLikeLayout = (LinearLayout) findViewById(R.id.meet_like_view);

        currPosition = 0;
        // Binds the first cards without removing anything.
        onMeetCardFlip(false);
    }

    /**
     * Same setup as the other constructor, but views are looked up under v instead of the
     * activity.
     */
    public MeetCardLayout(Activity context,View v,MeetCardCallback callback){
        mActivity = context;
        this.mCallback = callback;
        /**
         * 获取屏幕的宽高
         */
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(mActivity);
        mScreenHeight = QMUIDisplayHelper.getScreenHeight(mActivity);
        /**
         * 卡片动画布局相关
         */
        fling_view_bg = v.findViewById(R.id.fling_view_bg);
        fling_view_back = v.findViewById(R.id.fling_view_back);
        fling_view_center = v.findViewById(R.id.fling_view_center);
        fling_view_front = v.findViewById(R.id.fling_view_front);

        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        if ((metrics.widthPixels / metrics.density) >= 321) {
            mBackScale = 0.83F;
            mCenterScale = 0.9F;
        }
        fling_view_bg.setBaseScale(mBackScale);
        fling_view_back.setBaseScale(mBackScale);
        fling_view_center.setBaseScale(mCenterScale);
        fling_view_back.setOnLayer3DListener(1, this);
        fling_view_center.setOnLayer3DListener(2, this);

        /**
         * 左右滑动手势相关
         */
        slide_view = v.findViewById(R.id.slide_view);
        slide_view.mCardView = fling_view_front.findViewById(R.id.card);
        slide_view.mOnGestureListener = this;

        /**
         * 空卡片布局(Mask)
         * 当MeetCard布局中没有用户可以显示时,显示该布局
         */
        mMaskView = v.findViewById(R.id.mask_view);
        mMaskView.mOnMaskEventListener = mMaskListener;

        /**
         * 匹配状态相关
         * 1.倒计时布局
         * 2.动画布局
         */
        meet_view_quick_layout = v.findViewById(R.id.meet_view_quick_layout);
        meet_timer_view = meet_view_quick_layout.findViewById(R.id.meet_timer_view);
        mLikeLayout = v.findViewById(R.id.meet_like_view);

        currPosition = 0;
        onMeetCardFlip(false);
    }

    public void rightRemove() {
        leftRightRemove(1);
    }

    public void leftRemove() {
        leftRightRemove(0);
    }

    /**
     * 模拟一次从卡片中心向左(0)或向右(1)的滑动手势
     */
    public void leftRightRemove(int direction) {
        // Starts at the centre of the front image on screen, then moves 30 and 60 px sideways,
        // with y on a straight line. For a right swipe the line runs through the screen origin;
        // for a left swipe it is mirrored about the centre. Example: centre (200, 400) gives left
        // points (170, 460) and (140, 520) and right points (230, 460) and (260, 520).
        View iv = fling_view_front.findViewById(R.id.meet_image_view);
        int[] location = new int[2];
        iv.getLocationOnScreen(location);
        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0;
        int w = iv.getWidth() / 2;
        int h = iv.getHeight() / 2;
        int ox = location[0] + w;
        int oy = location[1] + h;
        if (direction == 0) {
            x1 = ox - 30;
            x2 = ox - 60;
            y1 = oy - x1 * oy / (ox) + oy;
            y2 = oy - x2 * oy / (ox) + oy;
        } else {
            x1 = ox + 30;
            x2 = ox + 60;
            y1 = x1 * oy / (ox);
            y2 = x2 * oy / (ox);
        }
        // The events share one down time, and the move and up carry an event time 10 ms later.
        // They go straight to handleTouchEvent, not through view dispatch.
        onMotionEvent(371683423, 371683423, MotionEvent.ACTION_DOWN, ox, oy, 0);
        onMotionEvent(371683423, 371683433, MotionEvent.ACTION_MOVE, x1, y1, 0);
        onMotionEvent(371683423, 371683433, MotionEvent.ACTION_UP, x2, y2, 0);
    }

    private void onMotionEvent(long downTime, long eventTime, int action, float x, float y, int metaState) {
        MotionEvent emv = MotionEvent.obtain(downTime, eventTime, action, x, y, metaState);
        slide_view.handleTouchEvent(emv);
    }

    /**
     * Skips setVisibility when the value already matches.
     */
    private static void setViewVisibility(View view, int vis) {
        if (view.getVisibility() != vis)
            view.setVisibility(vis);
    }

    /**
     * 用户信息布局数据绑定
     * flag == true 显示数据
     * position,0:当前布局 1:中间布局 2:后面的布局
     */
    private void onBindViewHolder(View view, boolean flag, int currPosition, int position) {
        // Empty slots use INVISIBLE, which keeps their layout space; only the background layer
        // uses GONE.
        if (flag) {
            setViewVisibility(view, View.VISIBLE);
            mCallback.onBindViewHolder(view, currPosition, position);
        } else {
            setViewVisibility(view, View.INVISIBLE);
        }
    }

    private void onMeetCardFlip(boolean removeFirst) {
        if (removeFirst) {
            // Called before the removal below, while the flung card is still in the list.
            mCallback.onMeetCardFlipOver(slide_view.getGestureDirection());
            mCallback.removeMeetCardItem(currPosition);
        }

        // currPosition is 0, so after a removal the next card becomes index 0. Example: with 5
        // cards left, front, center and back bind indexes 0 to 2, and bg shows because 3 < 5. With
        // 2 left, back is hidden and bg is gone.
        int size = mCallback.getMeetCardCount();

        int index = currPosition;
        onBindViewHolder(fling_view_front, index < size, index, 0);
        index++;
        onBindViewHolder(fling_view_center, index < size, index, 1);
        index++;
        onBindViewHolder(fling_view_back,  index < size, index, 2);
        index++;
        if (index < size) {
            fling_view_bg.setVisibility(View.VISIBLE);
        } else {
            fling_view_bg.setVisibility(View.GONE);
        }
    }

    private View findViewById(int id) {
        return mActivity.findViewById(id);
    }


    public final void startCountdown(int second) {
        // 重置定时器信息
        mTimeout = false;
        meet_view_quick_layout.setVisibility(View.VISIBLE);
        mMaskView.setVisibility(View.GONE);
        // Any pending tick is removed first so only one task ticks. mTimeout is cleared above so
        // the next run does not return early.
        cancelTimer();
        mHandler.postDelayed(mTimerTask, 1000);

        mCountdown = second;
        // Minutes always show as 00 with two-digit seconds: 5 prints 00:05 and 30 prints 00:30.
        meet_timer_view.setText("00:" + (mCountdown < 10 ? ("0" + mCountdown) : mCountdown));
    }

    @Override
    public void onGestureType(LayerGestureView.LayerGestureType type) {
        // Case numbers come from LayerGestureTypeUtils: 1 TouchStart, 2 TouchMoveBefore, 3
        // TouchCancel, 4 FlingStart, 5 FlingFinish. A type mapped to 0 matches no case.
        switch (LayerGestureTypeUtils.mGestureTypeArray[type.ordinal()]) {
            case 1:
                mCallback.onTouch(false);
                // The front layer is hidden while a drag runs and shown again in the cancel case.
                fling_view_front.setVisibility(View.INVISIBLE);
                break;
            case 2:
                if (mStatusText != null) {
                    mStatusText.clearAnimation();
                }
                break;
            case 3:
                fling_view_front.setVisibility(View.VISIBLE);
                mCallback.onTouch(true);
                break;
            case 4:
                // The flag is rebuilt for each fling. Bit 1 is set only when the center layer is
                // visible and so will report a scale end.
                mFlingState = 0;
                if (fling_view_back.getVisibility() == View.VISIBLE) {
                    fling_view_back.animateScale(mCenterScale);
                }
                if (fling_view_center.getVisibility() == View.VISIBLE) {
                    fling_view_center.animateScale(1.0F);
                    mFlingState |= 1;
                }
                // Without a visible center, no scale end will lead to a flip, so the flip happens
                // now.
                if (mFlingState == 0) {
                    onMeetCardFlip(true);
                }
                setViewVisibility(fling_view_front, View.INVISIBLE);
                break;
            case 5:
                break;
        }
        LogUtils.d("onGestureType==", "onLayerGesture:" + type.ordinal());
    }

    /**
     * 判斷索引的下標,超出當前布局中的元素個數,則返回否
     */
    final boolean isNoLastCard() {
        // Because currPosition stays 0, this is true whenever at least one card remains.
        return currPosition < mCallback.getMeetCardCount();
    }

    public final void refreshData() {
        // The mask is shown and the countdown layout hidden.
        mMaskView.setVisibility(View.VISIBLE);
        meet_view_quick_layout.setVisibility(View.GONE);
        // Rebinds the layers without removing a card.
        onMeetCardFlip(false);
    }

    @Override
    public final void onScaleAnimationEnd(int position) {
        // 1 is back and 2 is center, as registered in the constructor. Both can arrive for one
        // fling, and finishFling acts only on the first because it clears bit 1.
        if (position == 1 || position == 2) {
            finishFling();
        }
    }

    public final void cancelTimer() {
        // removeCallbacks drops only ticks that have not yet run.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimerTask);
        }
    }

    /**
     * (mFlingState & 1) == 1 表示中间层正在前移,
     * 此时清除标志,复位各层并翻到下一张卡片
     */
    final void finishFling() {
        if ((mFlingState & 1) == 1) {
            // The bit is cleared first so a second end callback, or a call from the mask listener,
            // does nothing for the same fling.
            mFlingState &= ~1;
            // Scales are reset before rebinding, so each layer shows its new card at its base
            // size.
            fling_view_back.resetScale();
            fling_view_center.resetScale();
            onMeetCardFlip(true);
            // The front layer stays hidden when the list is empty.
            if (isNoLastCard()) {
                setViewVisibility(fling_view_front, View.VISIBLE);
            }
            LogUtils.d("finishFlagAnimation==", "" + mFlingState);
        }
    }

    @Override
    public void onMeetCardItemClick() {
        // Always the front card, since currPosition is 0.
        mCallback.onMeetCardItemClick(currPosition);
    }

    static class OnEndAnimListener implements Animation.AnimationListener {
        final MeetCardLayout mView;

        OnEndAnimListener(MeetCardLayout layout) {
            mView = layout;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            mView.mLikeLayout.clearAnimation();
            // Collapsing the bounds to zero removes the like layout from view; mAnimating then
            // marks the like animation done.
            if (mView.mLikeLayout != null)
                mView.mLikeLayout.layout(0, 0, 0, 0);
            mView.mAnimating = false;
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            // Each start empties the like layout of child views.
            mView.mLikeLayout.removeAllViews();
        }
    }

    static class OnCardEnterAnimListener implements Animation.AnimationListener {
        final MeetCardLayout mLayout;

        OnCardEnterAnimListener(MeetCardLayout m) {
            mLayout = m;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // Needs mCardImage, set from outside this class, with LinearLayout.LayoutParams. It
            // centres the image horizontally with its top at mid-screen: on a 1080 by 1920 screen
            // with a 300 px wide image, left is 390 and top is 960.
            mLayout.mCardImage.clearAnimation();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayout.mCardImage
                    .getLayoutParams();
            int left = mLayout.mScreenWidth / 2 - params.width / 2;
            int top = mLayout.mScreenHeight / 2;
            mLayout.mCardImage.layout(left, top, left + params.width, top
                    + params.height);
            // mAnimating stays true until mEndAnimListener sees the like animation end.
            mLayout.mAnimating = true;
            Animation animationSet = MeetUtils.getLikeAnimationSet();
            // The like set is one shared instance, so this replaces any listener set on it before.
            animationSet.setAnimationListener(mLayout.mEndAnimListener);
            mLayout.mCardImage.startAnimation(animationSet);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    /**
     * 定时任务，只提示时间用
     */
    static class MeetTimerRunnable implements Runnable {

        final MeetCardLayout mLayout;

        MeetTimerRunnable(MeetCardLayout m) {
            mLayout = m;
        }

        @Override
        public final void run() {
            // Once mTimeout is set, a run does nothing and does not re-post, which ends the chain.
            if (!mLayout.mTimeout) {
                mLayout.mCountdown--;
                // Example: starting from 3, the display reads 00:02, then 00:01, then 00:00 as the
                // end is handled.
                if (mLayout.mCountdown <= 0) {
                    // 倒计时结束
                    if (mLayout.mMaskView != null && mLayout.meet_view_quick_layout != null) {
                        mLayout.mTimeout = true;
                        mLayout.mCallback.onCountdownFinished();
                        mLayout.mCallback.onMeetFinished();
                        mLayout.refreshData();
                        // cancelTimer drops only pending ticks. The post below still queues one
                        // more run, which returns at once because mTimeout is true.
                        mLayout.cancelTimer();
                    }
                }
                String time = mLayout.mCountdown < 10 ? "0" + mLayout.mCountdown : mLayout.mCountdown + "";
                if (mLayout.meet_timer_view != null) {
                    mLayout.meet_timer_view.setText("00:" + time);
                }
                if (mLayout.mHandler != null) {
                    mLayout.mHandler.postDelayed(this, 1000L);
                }
            }
        }
    }

    static class OnMaskViewEvent implements MaskView.OnMaskEventListener {

        final MeetCardLayout mLayout;

        OnMaskViewEvent(MeetCardLayout m) {
            mLayout = m;
        }

        @Override
        public final void onMaskTouchEvent(MotionEvent event) {
            LogUtils.d("MotionEvent====", event.toString());
            // Touches on the mask go to the gesture view, so swipes also work over the mask.
            mLayout.slide_view.handleTouchEvent(event);
        }

        @Override
        public final boolean isNoLastCard() {
            // A pending fling is finished first so the count read below reflects it. This query
            // also calls onTips every time.
            mLayout.finishFling();
            mLayout.mCallback.onTips();
            return mLayout.isNoLastCard();
        }
    }

    public interface MeetCardCallback {
        int getMeetCardCount();

        /**
         * Always receives 0 from this class.
         */
        void removeMeetCardItem(int currPosition);

        /**
         * position is the layer: 0 front, 1 center, 2 back.
         */
        void onBindViewHolder(View view, int currPosition, int position);

        /**
         * Receives slide_view.getGestureDirection() for the fling that just ended.
         */
        void onMeetCardFlipOver(int gestureDirection);

        void onMeetCardItemClick(int currPosition);

        /**
         * false at touch start; true on cancel and when the meet animation ends.
         */
        void onTouch(boolean b);

        void onTips();

        void onCountdownFinished();

        void onMeetFinished();
    }
}
