package com.wellelio.app.details;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.dynamic.PostsTest;

import org.junit.Test;

import server.PostApi;

public class FlowersRankActivityTest extends PostsTest {

    @Test
    public void giversOfThePostRankedByTheirFlowers() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        JsonObject hua = newUser("13800000001", "pw123456", "阿花");
        JsonObject bai = newUser("13800000002", "pw123456", "小白");
        JsonObject hei = newUser("13800000003", "pw123456", "小黑");
        signIn(me);
        String postId = PostApi.publish(me, "求花", "", "").get("id").getAsString();
        // 阿花 gives 10 + 25 = 35 on the post and 小白 gives 30, so 阿花 ranks first.
        present(hua, me, postId, "玫瑰", 10, "2024-05-01 10:00:00");
        present(bai, me, postId, "玫瑰", 30, "2024-05-01 10:01:00");
        present(hua, me, postId, "玫瑰", 25, "2024-05-01 10:02:00");
        // An empty postId makes this a gift to me, not to the post, so 小黑's 100 stays out of the
        // ranking.
        present(hei, me, "", "玫瑰", 100, "2024-05-01 10:03:00");

        FlowersRankActivity activity = start(FlowersRankActivity.class, "USER_ID", me.get("id").getAsString(), "POST_ID", postId);
        SwipeRecyclerViewViewLayout layout = activity.getSupportFragmentManager().findFragmentById(R.id.fl_list)
                .getView().findViewById(R.id.swipe_refresh);
        RecyclerView list = layout.getRecyclerView();
        // Waits for two rows in the data and for the second row to be bound, before its text is
        // read.
        waitUntil("the ranking", () -> layout.getDataList().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("阿花", rowText(list, 0, R.id.tv_name));
        assertEquals("35", rowText(list, 0, R.id.tv_flowers));
        assertEquals("小白", rowText(list, 1, R.id.tv_name));
        assertEquals("30", rowText(list, 1, R.id.tv_flowers));
    }
}
