/*
 * Base for frame-driven animations. advance turns an absolute timestamp into the time elapsed
 * since the first frame, minus an optional start delay, and hands control to step. Subclasses use
 * step to write values and to clear mRunning when done. reset and setOffset prepare a run before
 * mRunning is set again.
 */
package com.dordatra.baselib.meet.meetbean;

public abstract class TimedAnimation {
    public final int mId;
    public OnFinishListener mListener;
    protected long mStartTime;
    protected long mElapsed;
    protected float mDuration;
    /**
     * true: 动画正在运行
     * false: 动画已结束
     */
    public boolean mRunning = false;
    /**
     * 动画开始前的延迟时间
     */
    protected long mOffset = 0;

    public interface OnFinishListener {
        void onFinished(TimedAnimation ta);
    }

    public abstract void step();

    public abstract boolean matches(Object view, int id);

    public TimedAnimation(int id) {
        mId = id;
    }

    public void advance(long timeSlice) {
        if (mRunning) {
            // A start time of zero or below means not started yet; reset sets -1 for this.
            if (mStartTime <= 0)
                mStartTime = timeSlice;
            mElapsed = timeSlice - mStartTime;
            // step runs only once the delay has passed, and it measures time from the end of the
            // delay. Example: with offset 100, a frame 150 ms after the first gives mElapsed 50.
            if (mElapsed >= mOffset) {
                mElapsed -= mOffset;
                step();
            }
        }
    }

    public void reset() {
        mRunning = false;
        mStartTime = -1;
        mOffset = 0;
    }

    public final void setOffset(long offset) {
        mOffset = offset;
    }

}
