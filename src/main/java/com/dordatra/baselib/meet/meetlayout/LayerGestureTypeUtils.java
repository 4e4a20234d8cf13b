/*
 * Maps each LayerGestureView.LayerGestureType constant, by ordinal, to a fixed case number from 1
 * to 5 that MeetCardLayout.onGestureType switches on. That switch therefore depends on the
 * constant names rather than their declaration order. Each lookup sits in its own try, so a
 * missing constant only leaves its slot unset.
 */
package com.dordatra.baselib.meet.meetlayout;

import com.dordatra.baselib.meet.view.LayerGestureView;

final class LayerGestureTypeUtils {
    /**
     * Sized by the number of enum constants, so every ordinal is a valid index. Slots that are not
     * filled stay 0 and match no case in the switch.
     */
    static final int[] mGestureTypeArray = new int[LayerGestureView.LayerGestureType.values().length];

    static {
        try {
            mGestureTypeArray[LayerGestureView.LayerGestureType.TouchStart.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mGestureTypeArray[LayerGestureView.LayerGestureType.TouchMoveBefore.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mGestureTypeArray[LayerGestureView.LayerGestureType.TouchCancel.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mGestureTypeArray[LayerGestureView.LayerGestureType.FlingStart.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mGestureTypeArray[LayerGestureView.LayerGestureType.FlingFinish.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }


}
