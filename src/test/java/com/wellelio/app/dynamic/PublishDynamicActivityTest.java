package com.wellelio.app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.imagepicker.ImagePickerActivity;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import server.Db;

public class PublishDynamicActivityTest extends PostsTest {

    @Test
    public void publishesTextWithAPickedPicture() throws Exception {
        signIn(newUser("13800000000", "pw123456", "我"));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EventBus.getDefault().removeAllStickyEvents();

        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        RecyclerView images = activity.findViewById(R.id.rv_img_list);
        waitUntil("the add cell", () -> images.findViewHolderForAdapterPosition(0) != null);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        assertEquals(2, images.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天天气不错");
        activity.findViewById(R.id.topbar_right_tv).performClick();
        waitUntil("the post", () -> Db.table("posts").size() == 1);

        JsonObject post = Db.table("posts").values().iterator().next();
        JsonObject upload = Db.table("uploads").values().iterator().next();
        assertEquals("今天天气不错", post.get("content").getAsString());
        assertEquals(upload.get("url").getAsString(), post.get("annex").getAsString());
        assertTrue(upload.get("size").getAsInt() > 0);
        waitUntil("the feeds told", () -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null
                && EventBus.getDefault().getStickyEvent(MessageEvent.class).eventType == 83);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
