/*
 * Callbacks from the alphabet bar: a touched label index, and touch release.
 */
package com.dordatra.baselib.cityselect;

public interface OnTouchingLetterChangedListener {
    void setSelection(int index);
    void onTouchEnd();
}
