package com.dordatra.baselib.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.view.CustomDialog;
import com.owu.owu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerActivityTest {

    @Test
    public void opensAtTheGivenImageAndCountsThePages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class)
                .putStringArrayListExtra(ImageViewPagerActivity.IMAGE_LIST, new ArrayList<>(List.of("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")))
                .putExtra(ImageViewPagerActivity.INDEX, 1);
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        // Runs the posted work, so the counter has its text before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Button counter = activity.findViewById(R.id.qmui_left_btn_id);
        ViewPager pager = activity.findViewById(R.id.view_pager);

        assertEquals(1, pager.getCurrentItem());
        // INDEX is zero-based and the counter one-based: index 1 of 3 images shows "2/3".
        assertEquals("2/3", counter.getText().toString());

        // No looper idle follows, so the counter must change at once when the page changes.
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void aDialogBuilderShowsItsViewAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class)
                .putStringArrayListExtra(ImageViewPagerActivity.IMAGE_LIST, new ArrayList<>(List.of("/sdcard/a.jpg")));
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_img_op_more, null);
        CustomDialog.DialogUtil builder = new CustomDialog.DialogUtil(activity).setCustomLayout(view);

        // One builder must show its dialog again after a dismiss, and the new dialog must still
        // hold the inflated view.
        builder.showBottom().dismiss();
        CustomDialog again = builder.showBottom();
        assertTrue(again != null && again.isShowing());
        assertTrue(again.findViewById(R.id.tv_save_img) != null);
    }
}
