package com.wellelio.app.dynamic;

import static org.junit.Assert.assertEquals;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Db;
import server.PostApi;

public class DynamicMsgPageListActivityTest extends PostsTest {

    /**
     * A like or comment record on the post, as the server stores it.
     */
    private static void on(String table, JsonObject user, JsonObject post, String content, String time) {
        JsonObject doc = new JsonObject();
        doc.addProperty("id", Db.newId());
        doc.addProperty("postId", post.get("id").getAsString());
        doc.addProperty("userId", user.get("id").getAsString());
        doc.addProperty("content", content);
        doc.addProperty("createdTime", time);
        Db.table(table).put(doc.get("id").getAsString(), doc);
    }

    @Test
    public void likesCommentsAndGiftsOnMyPostsNewestFirst() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        JsonObject fan = newUser("13800000001", "pw123456", "粉丝");
        signIn(me);
        JsonObject post = PostApi.publish(me, "我的动态", "", "");
        on("praises", fan, post, "", "2024-05-01 10:00:00");
        on("comments", fan, post, "拍得真好", "2024-05-01 10:01:00");
        // My own comment on my post is not a message to me, so only three rows are expected.
        on("comments", me, post, "谢谢", "2024-05-01 10:02:00");
        present(fan, me, post.get("id").getAsString(), "玫瑰", 10, "2024-05-01 10:03:00");

        DynamicMsgPageListActivity activity = Robolectric.buildActivity(DynamicMsgPageListActivity.class).setup().get();
        SwipeRecyclerViewViewLayout layout = activity.findViewById(R.id.swipe_refresh);
        // Waits for the third row to be bound as well as for three items in the data.
        waitUntil("the messages", () -> layout.getDataList().size() == 3 && layout.getRecyclerView().findViewHolderForAdapterPosition(2) != null);
        // Newest first: the 10:03 gift, then the fan's 10:01 comment, then the 10:00 like.
        assertEquals("赠送了玫瑰", rowText(layout.getRecyclerView(), 0, R.id.tv_content));
        assertEquals("拍得真好", rowText(layout.getRecyclerView(), 1, R.id.tv_content));
        assertEquals("“粉丝”给你点赞~", rowText(layout.getRecyclerView(), 2, R.id.tv_content));
    }
}
