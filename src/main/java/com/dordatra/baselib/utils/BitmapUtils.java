package com.dordatra.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * <b>描述:</b>Bitmap工具
 */
public class BitmapUtils {

    /**
     * 把未加入界面的view按其内容大小测量、布局并画成Bitmap
     */
    public static Bitmap getBitmap(Context context, View view) {
        // UNSPECIFIED with size 0 lets the view take its full content size with no parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws on a zero side, so each side is at least 1 px even for an empty
        // view.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
