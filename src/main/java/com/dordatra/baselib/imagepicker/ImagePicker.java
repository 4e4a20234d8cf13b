package com.dordatra.baselib.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * <b>描述:</b>相册选图：设置好参数后start打开选图页，
 * 选中的路径以ArrayList&lt;String&gt;放在返回Intent的"selectItems"中
 */
public class ImagePicker {

    public static final String EXTRA_SELECT_ITEMS = "selectItems";

    /**
     * Created lazily and shared. Options persist between start() calls, so each caller should set
     * every option it depends on.
     */
    private static ImagePicker sInstance;

    String mTitle;
    boolean mShowImage = true;
    boolean mShowVideo;
    boolean mFilterGif;
    /**
     * By default only one item can be chosen, and tapping another item replaces it.
     */
    int mMaxCount = 1;
    boolean mSingleType;
    ArrayList<String> mImagePaths = new ArrayList<>();
    ImageLoader mImageLoader;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImagePicker setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * 选图页不提供拍照
     */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        mShowImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        mShowVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        mFilterGif = filterGif;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    /**
     * true：图片和视频不能同时选
     */
    public ImagePicker setSingleType(boolean singleType) {
        mSingleType = singleType;
        return this;
    }

    /**
     * 已选的路径，打开时即为选中状态
     */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        // Stored as given. The picker activity copies it into its own selection when it opens.
        mImagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        // No extras are sent, because the activity reads its options from getInstance(). Set all
        // options before calling start.
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    /**
     * 把路径所指的图片显示到imageView上
     */
    public interface ImageLoader {
        void loadImage(ImageView imageView, String imagePath);
    }
}
