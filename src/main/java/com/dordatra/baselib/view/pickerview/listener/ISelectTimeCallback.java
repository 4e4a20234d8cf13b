/*
 * Argument-free callback, run when the selected time changes.
 */
package com.dordatra.baselib.view.pickerview.listener;

/**
 * 改变选中的时间
 *
 */
public interface ISelectTimeCallback {

    void onTimeSelectChanged();
}
