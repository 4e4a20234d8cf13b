package com.dordatra.baselib.imagepicker;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.abs.AbsPermissionsdListenner;
import com.dordatra.baselib.abs.AbsThreadListener;
import com.dordatra.baselib.abs.AbsTitleFragmentActivity;
import com.dordatra.baselib.utils.ToastUtil;
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate;
import com.dordatra.baselib.view.recyclerviewadapter.MultiItemTypeAdapter;
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder;
import com.owu.owu.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <b>描述:</b>选图页：按添加时间倒序列出手机里的图片(及视频)，点选后"确定"返回所选路径
 */
public class ImagePickerActivity extends AbsTitleFragmentActivity {

    /**
     * Options are read from the shared picker each time this page opens.
     */
    private final ImagePicker mPicker = ImagePicker.getInstance();
    private final List<String> mPaths = new ArrayList<>();
    private final Set<String> mVideos = new HashSet<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private MultiItemTypeAdapter<String> mAdapter;
    private Button mCommit;

    @Override
    public int getContentView() {
        return R.layout.activity_image_picker;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTopBarTitle(mPicker.mTitle);
        // Starts with the caller's preselected paths, which show as checked.
        mSelected.addAll(mPicker.mImagePaths);
        mCommit = addRightTextButton("确定", R.id.image_picker_commit);
        mCommit.setOnClickListener(v -> {
            // With nothing selected, confirm does nothing and no result is set.
            if (!mSelected.isEmpty()) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS, mSelected));
                finish();
            }
        });
        mAdapter = new MultiItemTypeAdapter<>(this, mPaths);
        mAdapter.addItemViewDelegate(new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_image_picker;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return true;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, String path, int position) {
                // An ImageLoader must be set on the picker before start.
                mPicker.mImageLoader.loadImage(holder.getView(R.id.iv_image), path);
                holder.getView(R.id.tv_check).setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> onSelect(path));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(mAdapter);
        updateCommit();
        setAbsPermissionsdListenner(new AbsPermissionsdListenner() {
            @Override
            public void onHasPermissionsdDo(String... permissions) {
                loadMedia();
            }
        });
        // Media is queried only after storage permission is granted. If permission is denied, the
        // grid stays empty.
        requiresPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    private void loadMedia() {
        onRxLifeThreadTask(new AbsThreadListener<List<String>>() {
            @Override
            public List<String> run() {
                return queryMedia();
            }

            @Override
            public void onSucceed(List<String> paths) {
                // Appended, so each successful load adds to whatever is already listed.
                mPaths.addAll(paths);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private List<String> queryMedia() {
        List<String> paths = new ArrayList<>();
        // There are always two type placeholders. A type that is turned off is bound to -1, which
        // matches no media type. For example, images only gives the arguments (image type, -1).
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (?,?)"
                + (mPicker.mFilterGif ? " AND " + MediaStore.MediaColumns.MIME_TYPE + " != ?" : "");
        String image = mPicker.mShowImage ? String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) : "-1";
        String video = mPicker.mShowVideo ? String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) : "-1";
        String[] args = mPicker.mFilterGif ? new String[]{image, video, "image/gif"} : new String[]{image, video};
        try (Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE},
                selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                if (cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    // Video paths are kept separately so onSelect can tell videos from images.
                    mVideos.add(cursor.getString(0));
                }
            }
        }
        return paths;
    }

    /**
     * 点一项：已选则取消；只能选1项时换选；满了或与已选的类型不同(SingleType)时提示
     */
    private void onSelect(String path) {
        // If remove succeeds, the tap deselected an item that was already chosen.
        if (!mSelected.remove(path)) {
            // Under singleType every selected item shares one type, so comparing against the first
            // is enough.
            if (mPicker.mSingleType && !mSelected.isEmpty()
                    && mVideos.contains(mSelected.get(0)) != mVideos.contains(path)) {
                ToastUtil.show("图片和视频不能同时选择");
                return;
            }
            // With a limit of 1, a new tap replaces the selection instead of showing the limit
            // toast.
            if (mPicker.mMaxCount == 1) {
                mSelected.clear();
            } else if (mSelected.size() >= mPicker.mMaxCount) {
                ToastUtil.show(String.format("最多选择%s个", mPicker.mMaxCount));
                return;
            }
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateCommit();
    }

    private void updateCommit() {
        // Shows the count and the limit; 2 chosen of 9 reads 确定(2/9).
        mCommit.setText(String.format("确定(%s/%s)", mSelected.size(), mPicker.mMaxCount));
    }
}
