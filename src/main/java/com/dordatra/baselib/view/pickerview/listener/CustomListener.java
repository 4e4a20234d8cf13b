/*
 * Callback handed a View so the caller can set up a custom layout.
 */
package com.dordatra.baselib.view.pickerview.listener;

import android.view.View;

/**
 * 自定义布局接口
 *
 *
 */
public interface CustomListener {

    void customLayout(View v);

}
