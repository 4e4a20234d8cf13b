/*
 * Animates one slot of a float array from a start value to an end value over a fixed duration,
 * shaping progress with an Interpolator. start writes the start value and arms the animation;
 * TimedAnimation.advance then calls step each frame, and matches lets a caller stop the animation
 * that targets a given array slot.
 */
package com.dordatra.baselib.meet.meetbean;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class InterpolatedAnimation extends TimedAnimation {
    private int mIndex;
    private float mFrom, mTo, mRange;
    private float[] mValues;
    Interpolator mInterpolator = null;

    public InterpolatedAnimation() {
        this(-1);
    }

    public InterpolatedAnimation(int id) {
        super(id);
    }

    @Override
    public final void step() {
        // Once elapsed time reaches the duration, the animation stops and the slot is pinned to
        // mTo, so the final value is exact whatever the last frame time was.
        if (mElapsed >= mDuration) {
            mRunning = false;
            if (mValues != null)
                mValues[mIndex] = mTo;
            return;
        }
        // Example: from 0 to 100 with duration 200 and elapsed 50, the linear default gives 0.25
        // and writes 25.
        float pos = mElapsed * 1.0F / mDuration;
        pos = mInterpolator.getInterpolation(pos);
        mValues[mIndex] = mFrom + pos * mRange;
    }

    public final void start(float[] values, int index, float from, float to,
                            long duration, Interpolator i) {
        mValues = values;
        mIndex = index;
        mFrom = from;
        mTo = to;
        mDuration = duration;
        mInterpolator = i;
        // A null interpolator falls back to linear progress.
        if (mInterpolator == null)
            mInterpolator = new LinearInterpolator();
        mValues[index] = from;
        mRange = to - from;
        // -1 makes the next advance take its timestamp as the start time.
        mStartTime = -1;
        mRunning = true;
        mOffset = 0;
    }

    @Override
    public final boolean matches(Object view, int id) {
        // The view argument is compared by identity with the value array, and a match also stops
        // this animation.
        if (mValues == view && mIndex == id) {
            mRunning = false;
            return true;
        }
        return false;
    }

}
