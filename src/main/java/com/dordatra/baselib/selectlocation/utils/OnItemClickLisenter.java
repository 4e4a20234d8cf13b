/*
 * Callback that reports a clicked list item by its position.
 */
package com.dordatra.baselib.selectlocation.utils;

public interface OnItemClickLisenter {
    void onItemClick(int position);
}
