/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves: the
 * image view of the full-screen viewer. It shows the image as a plain image view, fitted to the
 * screen; pinch-zoom is not part of it.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
