/*
 * Moves one float slot in a shared array by integrating motion frame by frame. mVelocity acts as a
 * per-millisecond change in mPosition, and mPosition acts as the rate at which the slot moves,
 * both scaled by mScale.
 */
package com.dordatra.baselib.meet.meetbean;

public final class FlingAnimation extends TimedAnimation {
    private int mIndex;
    private float mVelocity, mPosition, mScale = 1.0F;
    private float[] mValues;

    public FlingAnimation(int id) {
        super(id);
    }

    @Override
    public final void step() {
    }

    @Override
    public final boolean matches(Object view, int id) {
        return false;
    }

    public final void start(float[] values, int index, float vel, float pos) {
        mIndex = index;
        mValues = values;
        mVelocity = vel;
        mPosition = pos;
        reset();
        mRunning = true;
    }

    /**
     * This override neither checks mRunning nor applies mOffset.
     */
    @Override
    public final void advance(long timeSlice) {
        // The first advance after reset records the time, so its elapsed time is 0 and nothing
        // moves.
        if (mStartTime < 0L)
            mStartTime = timeSlice;
        long elapsedTime = timeSlice - mStartTime;
        // The start time is replaced every frame, so elapsedTime is the gap since the previous
        // frame.
        mStartTime = timeSlice;
        float elapsedFloat = elapsedTime;
        float apparentVel = elapsedFloat * mScale * mVelocity;
        // Averaging the old and new rate gives trapezoid steps. Example with scale 1, vel 0.01,
        // pos 0 and a 16 ms frame: apparentVel is 0.16, avgVelocity 0.08, mPosition becomes 0.16
        // and the slot grows by 1.28.
        float avgVelocity = 0.5F * apparentVel + mPosition;
        mPosition += apparentVel;
        mValues[mIndex] = mValues[mIndex] + elapsedFloat * avgVelocity * mScale;
    }

}
