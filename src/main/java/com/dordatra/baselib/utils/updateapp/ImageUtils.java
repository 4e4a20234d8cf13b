package com.dordatra.baselib.utils.updateapp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dordatra.baselib.utils.ToastUtil;
import com.dordatra.baselib.utils.glide.GlideApp;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <b>描述:</b>图片加载、保存到相册、取图片路径以及生成缩略图
 */
public class ImageUtils {

    public static void setImageUrl(ImageView imageView, String url) {
        if (imageView != null) {
            GlideApp.with(imageView.getContext()).load(url).centerCrop().into(imageView);
        }
    }

    public static void setImageUrlComm(ImageView imageView, String url) {
        if (imageView != null) {
            GlideApp.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    /**
     * The second argument 0 means no margin inside the rounded corners.
     */
    public static void setImageRadiusUrl(ImageView imageView, String url, int radius, RoundedCornersTransformation.CornerType cornerType) {
        GlideApp.with(imageView.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, 0, cornerType)))
                .into(imageView);
    }

    public static void setImageUrlInto(ImageView imageView, String url, ImageLoaderListener listener) {
        // Loads a Bitmap so the listener gets the same bitmap the view shows.
        GlideApp.with(imageView.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveImageToSystemAlbum(Context context, Bitmap bitmap) {
        // insertImage returns the new item's URI as a string, or null when saving fails; the
        // timestamp keeps titles distinct.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        ToastUtil.show(uri == null ? "保存失败" : "已保存到相册");
    }

    /**
     * 取Uri对应的文件路径（file或content）
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI without a scheme is treated like a plain file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // For content URIs the DATA column is read; if the query fails or finds no row, the URI's
        // own path is returned.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return uri.getPath();
    }

    /**
     * 生成长边不超过maxSize的JPEG缩略图
     */
    public static byte[] createImageThumbnail(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the long side fits; 4000 px with maxSize 1000 gives 4, decoding
        // at 1000 px.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80; the bitmap is recycled after compressing, since only the bytes are
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
