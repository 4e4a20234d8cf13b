package com.wellelio.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dordatra.baselib.imagepicker.GlideLoader;
import com.dordatra.baselib.imagepicker.ImagePicker;
import com.dordatra.baselib.log.LogUtils;
import com.dordatra.baselib.utils.FileUtils;
import com.dordatra.baselib.utils.ToastUtil;
import com.dordatra.baselib.utils.updateapp.ImageUtils;
import com.dordatra.baselib.view.CustomDialog;
import com.wellelio.app.AppContext;
import com.owu.owu.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoSelectUtils {


    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_SELECT_FROM_GALLERY = 1002;
    public static final int AVATAR_SIZE = 300;
    private Activity mActivity;
    private CustomDialog mCustomDialog;
    private Uri mCapturedImage;
    boolean isCrop;
    private ArrayList<String> imagePaths = new ArrayList<>();

    private PhotoSelectUtils() {
    }

    public PhotoSelectUtils(Activity activity) {
        mActivity = activity;
    }

    public PhotoSelectUtils(Activity activity, boolean crop) {
        mActivity = activity;
        isCrop = crop;
    }

    /**
     * 选择类型
     */
    public void selectAvatar() {
        View view= LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_photo,null);
        mCustomDialog = new CustomDialog.DialogUtil(mActivity)
                .setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation)
                .setCustomLayout(view)
                .showBottom();
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v->{
            takePhoto();
        });
        view.findViewById(R.id.tv_gallery).setOnClickListener(v->{
            selectWithImagePicker();
        });
        view.findViewById(R.id.dialog_button_negative).setOnClickListener(v->{
            mCustomDialog.dismiss();
        });
    }

    /**
     * 创建临时文件
     */
    private File getTempFile() {
        File file = null;
        try {
            file = File.createTempFile(
                    /* prefix */ String.valueOf(System.currentTimeMillis()),
                    /* suffix */ ".jpg",
                    /* directory */ FileUtils.getImagesFolder(AppContext.getInstance())
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 选择拍照
     */
    public void takePhoto() {
        try {
            Intent cameraIntent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mCapturedImage = FileProvider.getUriForFile(AppContext.getInstance(), "com.owu.owu.fileProvider", getTempFile());
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                mCapturedImage = Uri.fromFile(getTempFile());
            }
            cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImage);
            mActivity.startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
            mCustomDialog.dismiss();
        } catch (Exception e) {
            LogUtils.e(PhotoSelectUtils.class.getSimpleName(), e.getMessage());
        }

    }

    /**
     * 对照片进行裁剪
     *
     * @param sourceUri 需要裁剪的图片Uri
     * @param destUri   裁剪后的图片要保存的路径Uri
     */
    private void crop(Uri sourceUri, Uri destUri) {
        UCrop uCrop = null;
        try {
            uCrop = UCrop.of(sourceUri, destUri)
                    .withMaxResultSize(AVATAR_SIZE, AVATAR_SIZE);
            uCrop.start(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择相册
     */
    public void selectWithImagePicker() {
        ImagePicker.getInstance()
                .setTitle("标题")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .filterGif(false)//设置是否过滤gif图片
                .setMaxCount(1)//设置最大选择图片数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setImagePaths(imagePaths)//保存上一次选择图片的状态
                .setImageLoader(new GlideLoader())
                .start(mActivity, REQUEST_SELECT_FROM_GALLERY);
        if (null != mCustomDialog) {
            mCustomDialog.dismiss();
        }
    }
    /**
     * 选择相册
     */
    public void selectFromGallery() {
        try {
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
            openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            mActivity.startActivityForResult(openAlbumIntent, REQUEST_SELECT_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            openAlbumIntent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mActivity.startActivityForResult(Intent.createChooser(openAlbumIntent,
                    mActivity.getString(R.string.image_choose)), REQUEST_SELECT_FROM_GALLERY);
        }
        if (null != mCustomDialog) {
            mCustomDialog.dismiss();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    if (isCrop) {
                        crop(mCapturedImage, mCapturedImage);
                    } else {
                        imagePaths.clear();
                        imagePaths.add(ImageUtils.getPathFromUri(mActivity, mCapturedImage));
                        uploadAvatar(imagePaths);
                    }
                }
                break;

            case REQUEST_SELECT_FROM_GALLERY:

                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        imagePaths = data.getStringArrayListExtra("selectItems");
                        if (isCrop) {
                            mCapturedImage = Uri.fromFile(getTempFile());
                            Uri imageUri = Uri.fromFile(new File(imagePaths.get(0)));
                            crop(imageUri, mCapturedImage);
                        } else {
                            uploadAvatar(imagePaths);
                        }
                    }
                } catch (NullPointerException e) {
                    LogUtils.e(PhotoSelectUtils.class.getSimpleName(), e.getMessage());
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    imagePaths.clear();
                    imagePaths.add(ImageUtils.getPathFromUri(mActivity, mCapturedImage));
                    uploadAvatar(imagePaths);
                }
                break;
            default:
                break;
        }
    }


    private void uploadAvatar(ArrayList<String> imgPaths) {
        if (imgPaths == null) {
            ToastUtil.show("图片上传失败！");
            return;
        }
        if(mActivity instanceof OnSelectImgListener){
            ((OnSelectImgListener)mActivity).onSelectImg(imgPaths);
        }
    }
    public interface OnSelectImgListener{

        void onSelectImg(ArrayList<String> imgPath);
    }
}
