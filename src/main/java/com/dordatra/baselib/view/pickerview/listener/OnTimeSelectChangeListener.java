/*
 * Callback that receives the Date currently selected while the time wheels change.
 */
package com.dordatra.baselib.view.pickerview.listener;

import java.util.Date;

/**
 * 时间选择器改变监听
 *
 */

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
