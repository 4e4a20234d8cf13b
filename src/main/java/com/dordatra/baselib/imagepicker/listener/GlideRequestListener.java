package com.dordatra.baselib.imagepicker.listener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * <b>描述:</b>图片加载结束（成功或失败）时隐藏加载进度条
 */
public class GlideRequestListener implements RequestListener<Drawable> {

    private final ProgressBar mProgressBar;

    public GlideRequestListener(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Hidden on failure as well as success, so the spinner never stays on screen.
        mProgressBar.setVisibility(View.GONE);
        // Returning false lets Glide continue its own handling, such as showing the error
        // placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        mProgressBar.setVisibility(View.GONE);
        // Returning false lets Glide still put the image into the target.
        return false;
    }
}
