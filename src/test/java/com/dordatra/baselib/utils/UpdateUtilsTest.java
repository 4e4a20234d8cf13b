package com.dordatra.baselib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordatra.baselib.comm.WebViewActivity;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import server.BaseApi;

public class UpdateUtilsTest extends AppTest {

    /** Checks for an update from a screen of the app and waits for the answer. */
    private static void checkForUpdate() {
        // the request runs at once on this thread (AppTest), so its answer is on the main looper when it returns
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        UpdateUtils.instance(activity, false).chkUpdate();
        // Runs the answer posted to the main looper, which shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        BaseApi.publishVersion("android", 1, "1.0.0", "https://download.example/owu_1.apk", "首个版本", 0);
        BaseApi.publishVersion("android", 2, "1.0.1", "https://download.example/owu_2.apk", "修复了一些问题", 0);
        // A higher iOS version must be ignored, so only Android versions count.
        BaseApi.publishVersion("ios", 9, "2.0.0", "", "", 0);

        checkForUpdate();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // The highest Android version is offered: version 2 over version 1.
        assertEquals("1.0.1", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        WebView changes = dialog.findViewById(R.id.tv_content);
        // The release notes are loaded into a WebView as HTML, not set as text.
        assertEquals("修复了一些问题", shadowOf(changes).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theInstalledVersionShowsNothing() {
        BaseApi.publishVersion("android", 1, "1.0.0", "https://download.example/owu_1.apk", "首个版本", 0);

        checkForUpdate();

        // With only version 1 published no dialog shows, so version 1 counts as the installed one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFileHelpersTakePlainFilesAndNames() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File apk = new File(dir, "owu.tmp");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // "blocked" is a plain file, so "blocked/owu.apk" has a parent folder that can't be made.
        File blocked = new File(dir, "blocked");
        Files.write(blocked.toPath(), new byte[]{4});
        // a target whose folder can't be made: neither the rename nor the copy moves the file
        assertFalse(FileUtils.moveFile(apk.getPath(), blocked.getPath() + "/owu.apk"));
        assertTrue(apk.exists());

        FileUtils.delFileOrDirectory(apk);
        assertFalse(apk.exists());

        assertEquals("owu", FileUtils.getFileNameNoFormat(dir + "/owu.apk"));
        // A dot in a folder name is not taken as the file's extension.
        assertEquals("readme", FileUtils.getFileNameNoFormat("/sdcard/a.b/readme"));
        // A bare name without an extension comes back unchanged.
        assertEquals("readme", FileUtils.getFileNameNoFormat("readme"));
    }
}
