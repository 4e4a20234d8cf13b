/*
 * Callback run when a window is dismissed, given an untyped object.
 */
package com.dordatra.baselib.view.pickerview.listener;

/**
 * 关闭窗口时执行
 *
 */

public interface OnDismissListener {

    void onDismiss(Object o);
}
