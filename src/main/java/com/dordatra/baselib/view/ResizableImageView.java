/*
 * Sizes an image to the width its parent allows, setting the height from the drawable's own aspect
 * ratio; with no drawable it measures like any image view.
 */
package com.dordatra.baselib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * [自动调整大小Image]
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // 通过给定的宽度计算ImageView的高度
            // f(x) : h(x) = d.getIntrinsicHeight() : d.getIntrinsicWidth()
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored; e.g. width 300 with a 200×100 drawable gives 300×100/200
            // = 150, and ceil rounds fractional results up.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());

            setMeasuredDimension(width, height);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
