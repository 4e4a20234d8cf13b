/*
 * Callback that receives the chosen Date and a View once time selection finishes.
 */
package com.dordatra.baselib.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择完毕后监听
 *
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
