/*
 * Callback that receives the three chosen option indexes and a View once selection finishes.
 */
package com.dordatra.baselib.view.pickerview.listener;

import android.view.View;

/**
 * 滚轮选择完毕后监听
 *
 */

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
