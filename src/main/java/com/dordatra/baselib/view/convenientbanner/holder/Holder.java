package com.dordatra.baselib.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * <b>描述:</b>一页的视图：createView创建，UpdateUI绑定第position项的数据
 */
public interface Holder<T> {
    View createView(Context context);

    /**
     * Called right after createView, once per instantiated page.
     */
    void UpdateUI(Context context, int position, T data);
}
