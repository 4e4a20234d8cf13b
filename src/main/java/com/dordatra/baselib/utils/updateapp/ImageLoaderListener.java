/*
 * Callback interface that hands over a decoded bitmap when an image load finishes.
 */
package com.dordatra.baselib.utils.updateapp;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);
}
