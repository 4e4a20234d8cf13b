package com.wellelio.app.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import server.Db;
import server.PostApi;

public class DynamicDetailActivityTest extends PostsTest {

    @Test
    public void commentAndReplyToAComment() {
        JsonObject author = newUser("13800000001", "pw123456", "作者");
        signIn(newUser("13800000000", "pw123456", "我"));
        JsonObject post = PostApi.publish(author, "作者的动态", "", "");
        JsonObject welcome = new JsonObject();
        welcome.addProperty("id", "c1");
        welcome.addProperty("postId", post.get("id").getAsString());
        welcome.addProperty("userId", author.get("id").getAsString());
        welcome.addProperty("content", "欢迎留言");
        welcome.addProperty("createdTime", "2024-05-01 10:00:00");
        // Stored straight into the table with the fixed id "c1", so the reply below can be checked
        // against it.
        Db.table("comments").put("c1", welcome);

        DynamicDetailActivity activity = start(DynamicDetailActivity.class, "DYNAMIC_ID_KEY", post.get("id").getAsString());
        RecyclerView list = ((SwipeRecyclerViewViewLayout) activity.findViewById(R.id.swipe_refresh)).getRecyclerView();
        waitUntil("the post", () -> row(list, "作者的动态") != null && row(list, "欢迎留言") != null);
        assertEquals("作者", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The post header is a row of the list and must take its full width.
        assertEquals("the header spans the list", list.getWidth(), row(list, 0).getWidth());

        activity.findViewById(R.id.qrb_msg_send).performClick();
        // An empty input only shows a tip. The table still holds just "c1".
        assertTrue(dialogTexts().contains("评论不能为空"));
        assertEquals(1, Db.table("comments").size());

        EditText input = activity.findViewById(R.id.et_msg);
        input.setText("写得好");
        activity.findViewById(R.id.qrb_msg_send).performClick();
        waitUntil("the comment", () -> row(list, "写得好") != null);

        // Replying to "c1" puts its author's name into the input hint.
        row(list, "欢迎留言").findViewById(R.id.qrb_reply).performClick();
        assertEquals("回复作者", input.getHint().toString());
        input.setText("好的");
        activity.findViewById(R.id.qrb_msg_send).performClick();
        waitUntil("the reply", () -> {
            // row only sees rows laid out on screen, so the list scrolls to its last item first.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return row(list, "回复作者好的") != null;
        });

        List<JsonObject> comments = new ArrayList<>(Db.table("comments").values());
        // The plain comment has an empty beCommentId. The reply points at "c1".
        assertEquals("", comments.get(1).get("beCommentId").getAsString());
        assertEquals("c1", comments.get(2).get("beCommentId").getAsString());
        // After sending, the hint returns to the plain comment prompt.
        assertEquals("点击发布留言", input.getHint().toString());
    }
}
