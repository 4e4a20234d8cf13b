package com.wellelio.app.dynamic;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;

import server.Db;
import server.PostApi;

public class ReportTypeListActivityTest extends PostsTest {

    @Test
    public void reportsThePostWithTheChosenReason() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        JsonObject author = newUser("13800000001", "pw123456", "作者");
        signIn(me);
        // The post belongs to another user, so the reporter and the reported user differ in the
        // stored report.
        JsonObject post = PostApi.publish(author, "一条广告", "", "");

        // Extras are given as key, value pairs.
        ReportTypeListActivity activity = start(ReportTypeListActivity.class,
                "REPORT_USER_ID", author.get("id").getAsString(), "CONTENT_ID", post.get("id").getAsString());
        RecyclerView list = ((SwipeRecyclerViewViewLayout) activity.findViewById(R.id.swipe_refresh)).getRecyclerView();
        // The reasons arrive from the server, so the row may not exist until after the first
        // layout.
        waitUntil("the reasons", () -> row(list, "内容抄袭") != null);
        row(list, "内容抄袭").performClick();
        activity.findViewById(R.id.qrb_confirm).performClick();
        waitUntil("the report", () -> Db.table("reports").size() == 1);

        JsonObject report = Db.table("reports").values().iterator().next();
        assertEquals(me.get("id").getAsString(), report.get("userId").getAsString());
        assertEquals(author.get("id").getAsString(), report.get("reportUserId").getAsString());
        assertEquals(post.get("id").getAsString(), report.get("contentId").getAsString());
        assertEquals("内容抄袭", report.get("remark").getAsString());
        waitUntil("the screen closed", activity::isFinishing);
    }
}
