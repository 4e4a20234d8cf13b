package com.dordatra.baselib.imagepicker;

import android.widget.ImageView;

import com.dordatra.baselib.utils.updateapp.ImageUtils;

/**
 * <b>描述:</b>用Glide显示选图页的缩略图
 */
public class GlideLoader implements ImagePicker.ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The picker passes local file paths to ImageUtils.setImageUrl.
        ImageUtils.setImageUrl(imageView, imagePath);
    }
}
