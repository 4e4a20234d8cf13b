/*
 * Glide target that sizes an ImageView from a loaded bitmap's aspect ratio, then loads the url
 * into the view through ImageUtils.
 */
package com.wellelio.app.dynamic.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellelio.app.AppContext;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class DynamicImgCustomTarget extends CustomTarget<Bitmap> {

    ImageView imageView;
    String url;

    DynamicImgCustomTarget(ImageView imageView,String url){
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Wide images take half the screen width and all others a third, and the height keeps the
        // ratio using integer math. On a 1080 screen, 800x600 gives 540x405 and 600x800 gives
        // 360x480.
        int w = resource.getWidth();
        int h = resource.getHeight();
        int sw = QMUIDisplayHelper.getScreenWidth(AppContext.getInstance())/3;

        if (w > h) {
            sw = QMUIDisplayHelper.getScreenWidth(AppContext.getInstance())/2;
        }
        imageView.getLayoutParams().width = sw;
        imageView.getLayoutParams().height = sw * h /w;
        ImageUtils.setImageUrlComm(imageView,url);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // On failure the url is still handed to ImageUtils, but the layout size is left unchanged.
        ImageUtils.setImageUrlComm(imageView,url);
    }

}
