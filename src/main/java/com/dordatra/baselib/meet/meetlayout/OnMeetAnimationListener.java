/*
 * Ends the meet animation by telling the callback that touches are allowed again through
 * onTouch(true); start and repeat do nothing.
 */
package com.dordatra.baselib.meet.meetlayout;

import android.view.animation.Animation;

final class OnMeetAnimationListener implements Animation.AnimationListener {

    private final MeetCardLayout mLayout;

    OnMeetAnimationListener(MeetCardLayout mc) {
        mLayout = mc;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A layout built without a callback is skipped here.
        if (mLayout.mCallback != null) {
            mLayout.mCallback.onTouch(true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
