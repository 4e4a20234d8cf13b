package com.dordatra.baselib.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * <b>描述:</b>图片加载入口，交给Glide
 */
public final class GlideApp {

    private GlideApp() {
    }

    /**
     * Requests follow the lifecycle of the given context.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
