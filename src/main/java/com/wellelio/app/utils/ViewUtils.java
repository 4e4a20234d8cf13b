package com.wellelio.app.utils;

import com.qmuiteam.qmui.util.QMUIColorHelper;

public class ViewUtils {

    /**
     * 颜色设置透明度（alpha 0~1）
     */
    public static int changeAlpha(int color, float alpha) {
        return QMUIColorHelper.setColorAlpha(color, alpha);
    }
}
