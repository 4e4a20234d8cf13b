package com.wellelio.app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.comm.MessageEvent;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import server.Db;

public class PublishDynamicActivityTest extends PostsTest {

    @Test
    public void publishesTextWithAPickedPicture() throws Exception {
        signIn(newUser("13800000000", "pw123456", "我"));
        // Sticky events survive between tests, so a leftover one could satisfy the wait for the
        // feed event below without this publish.
        EventBus.getDefault().removeAllStickyEvents();

        PublishDynamicActivity activity = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        RecyclerView images = activity.findViewById(R.id.rv_img_list);
        waitUntil("the add cell", () -> images.findViewHolderForAdapterPosition(0) != null);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_img).performClick();
        pickPicture(activity);
        // One picked picture and the add cell make two items.
        assertEquals(2, images.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天天气不错");
        activity.findViewById(R.id.topbar_right_tv).performClick();
        waitUntil("the post", () -> Db.table("posts").size() == 1);

        JsonObject post = Db.table("posts").values().iterator().next();
        JsonObject upload = Db.table("uploads").values().iterator().next();
        assertEquals("今天天气不错", post.get("content").getAsString());
        // The post's annex holds the upload's url, so the picture reached the server before the
        // post was made.
        assertEquals(upload.get("url").getAsString(), post.get("annex").getAsString());
        assertTrue(upload.get("size").getAsInt() > 0);
        waitUntil("the feeds told", () -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null
                && EventBus.getDefault().getStickyEvent(MessageEvent.class).eventType == MessageEvent.APP_DYNAMIC_DELETE_EVENT);
        // Runs two seconds of main-looper time before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }
}
