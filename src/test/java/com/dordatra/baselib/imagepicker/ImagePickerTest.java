package com.dordatra.baselib.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ImagePickerTest extends AppTest {

    /** The device's media store: newest first, rows of the media types the query asks for. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row is a path followed by a media type. MatrixCursor needs every row to match
            // the projection's length, so the query must ask for exactly these two columns in this
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : new Object[][]{{"/sdcard/DCIM/new.jpg", 1}, {"/sdcard/DCIM/clip.mp4", 3}, {"/sdcard/DCIM/old.jpg", 1}}) {
                // Keeps a row only if its media type is among the selection arguments, so an
                // image-only query gets two rows and no video.
                if (Arrays.asList(args).contains(String.valueOf(row[1]))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(@NonNull Uri uri) { return null; }
        @Override public Uri insert(@NonNull Uri uri, ContentValues values) { return null; }
        @Override public int delete(@NonNull Uri uri, String s, String[] a) { return 0; }
        @Override public int update(@NonNull Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picksOneImageOfTheDeviceAndReturnsItsPath() {
        // Registered under the MediaStore authority, so the picker's media queries reach this
        // provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.getInstance().setTitle("选择头像").showCamera(true).showImage(true).showVideo(false)
                .filterGif(false).setMaxCount(1).setSingleType(true).setImagePaths(new ArrayList<>())
                .setImageLoader(new GlideLoader()).start(host, 7);
        // start() must launch the picker for a result with the given request code.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_images);
        // Two rows: the two images, since showVideo(false) leaves the mp4 out.
        waitUntil("the device's images", () -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView has no child rows until it is measured and laid out, and the clicks below
        // need them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // With a maximum of 1, the second click leaves only the second image (old.jpg, shown after
        // new.jpg) selected. The count stays at 1/1.
        list.getChildAt(1).performClick();
        Button commit = picker.findViewById(R.id.image_picker_commit);
        assertEquals("确定(1/1)", commit.getText().toString());
        commit.performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked paths come back under "selectItems".
        assertEquals(Arrays.asList("/sdcard/DCIM/old.jpg"), result.getStringArrayListExtra("selectItems"));
    }
}
