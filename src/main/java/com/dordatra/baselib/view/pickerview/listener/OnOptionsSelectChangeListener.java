/*
 * Callback that receives all three option wheel indexes whenever a wheel changes.
 */
package com.dordatra.baselib.view.pickerview.listener;

/**
 * 滚轮改变时监听
 *
 */

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
