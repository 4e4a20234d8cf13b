/*
 * Drives a list of TimedAnimation objects from one clock. Each updateAll call advances every
 * active animation with the same uptime timestamp, then removes those that stopped and notifies
 * their listeners. mFinished holds finished animations only while a call runs.
 */
package com.dordatra.baselib.meet.meetbean;

import android.os.SystemClock;

import java.util.ArrayList;

public final class AnimationScheduler {
    ArrayList<TimedAnimation> mActive = new ArrayList<>();
    ArrayList<TimedAnimation> mFinished = new ArrayList<>();

    /**
     * 推进所有正在运行的动画,
     * 移除已结束的动画并通知其监听
     */
    public final void updateAll() {
        // One timestamp is taken per pass so all animations advance to the same instant.
        long timeSlice = SystemClock.uptimeMillis();
        boolean calllisteners = false;
        for (TimedAnimation ta : mActive) {
            ta.advance(timeSlice);
            if (!ta.mRunning) {
                // Finished animations are removed after the loop, because removing from mActive
                // inside the for-each would throw ConcurrentModificationException.
                mFinished.add(ta);
                calllisteners = true;
            }
        }
        if (calllisteners) {
            mActive.removeAll(mFinished);
            // Listeners run after removal, so a listener that calls add with the same animation
            // puts it back in the active list.
            for (TimedAnimation ta : mFinished) {
                if (ta.mListener != null) {
                    ta.mListener.onFinished(ta);
                }
            }
            mFinished.clear();
        }
    }

    public final void add(TimedAnimation ta) {
        mActive.add(ta);
    }

    public final boolean hasAnimations() {
        return (mActive.size() > 0);
    }

    /**
     * Drops every animation without calling any finish listener.
     */
    public final void clear() {
        mFinished.addAll(mActive);
        mActive.clear();
        mFinished.clear();
    }
}
