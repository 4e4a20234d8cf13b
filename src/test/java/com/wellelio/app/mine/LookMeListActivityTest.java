package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.main.response.MeetItemResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Db;

public class LookMeListActivityTest extends AppTest {

    private JsonObject me;

    /**
     * Signs in a fresh user and adds count visitors one minute apart, so a higher index means a
     * later visit.
     */
    private void visitors(int count) {
        me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        for (int i = 0; i < count; i++) {
            // Phones and minutes stay valid only for up to 60 visitors, because the minute field
            // would overflow after 59.
            JsonObject visitor = newUser("139000000" + (10 + i), "pw123456", "访客" + i);
            visit(visitor, String.format("2024-05-01 10:%02d:00", i));
        }
    }

    private void visit(JsonObject visitor, String time) {
        JsonObject visit = new JsonObject();
        visit.addProperty("userId", me.get("id").getAsString());
        visit.addProperty("visitorId", visitor.get("id").getAsString());
        visit.addProperty("createdTime", time);
        // Visits are written straight to the table, bypassing the API.
        Db.table("visitors").put(Db.newId(), visit);
    }

    @Test
    public void pagesFromTheFirstPageToTheEnd() {
        // 13 visitors with pages of 10 give one full page and a second page of 3.
        visitors(13);
        LookMeListActivity activity = Robolectric.buildActivity(LookMeListActivity.class).setup().get();
        SwipeRecyclerViewViewLayout layout = activity.findViewById(R.id.swipe_refresh);
        RecyclerView list = layout.getRecyclerView();

        waitUntil("the first page", () -> layout.getDataList().size() == 10);
        // Visitor 12 has the latest time.
        assertEquals("latest visitor first", "访客12", rowText(list, 0, R.id.tv_name));

        // Scrolling far past the end triggers loading the next page.
        list.scrollBy(0, 100000);
        waitUntil("the second page", () -> layout.getDataList().size() == 13);
        list.scrollBy(0, 100000);
        // After 13 rows, position 13 is the footer.
        waitUntil("the end footer", () -> list.findViewHolderForAdapterPosition(13) != null);
        TextView footer = list.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.footer_text);
        assertEquals("没有更多了", footer.getText().toString());
        assertEquals("访客0", rowText(list, 12, R.id.tv_name));
    }

    @Test
    public void pullingDownWhileTheNextPageLoadsSkipsNoPage() {
        // 25 visitors give pages of 10, 10 and 5.
        visitors(25);
        LookMeListActivity activity = Robolectric.buildActivity(LookMeListActivity.class).setup().get();
        SwipeRecyclerViewViewLayout layout = activity.findViewById(R.id.swipe_refresh);
        RecyclerView list = layout.getRecyclerView();
        waitUntil("the first page", () -> layout.getDataList().size() == 10);
        // Counts full reloads of the adapter; an array lets the listener change the count.
        int[] answers = {0};
        layout.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });

        // the next page is asked for, and the list pulled down before it comes
        list.scrollBy(0, 100000);
        // The refresh is asked for before the next page answers, so both requests are in flight
        // together.
        layout.onRefresh();
        waitUntil("both answers", () -> answers[0] == 2);
        assertEquals("访客24", ((MeetItemResponse) layout.getDataList().get(0)).nickName);
        // Scrolling up and down again triggers loading more after the refresh.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitUntil("the next page", () -> layout.getDataList().size() > 10);
        // Twenty rows, with visitor 14 at index 10, means page two followed the refreshed page one
        // with no page skipped or repeated.
        assertEquals(20, layout.getDataList().size());
        assertEquals("访客14", ((MeetItemResponse) layout.getDataList().get(10)).nickName);
    }

    @Test
    public void noVisitorsShowsTheEmptyView() {
        visitors(0);
        LookMeListActivity activity = Robolectric.buildActivity(LookMeListActivity.class).setup().get();
        SwipeRecyclerViewViewLayout layout = activity.findViewById(R.id.swipe_refresh);

        // The empty view is also shown while loading, so the wait is for loading to end.
        waitUntil("the empty view", () -> layout.getQMUICommEmptyView().isShowing() && !layout.getQMUICommEmptyView().isLoading());
        assertEquals("暂无数据", ((TextView) layout.getQMUICommEmptyView().findViewById(R.id.empty_view_title)).getText().toString());
    }

    @Test
    public void failedLoadTellsTheUserAndPullingDownLoadsAgain() {
        visitors(3);
        // nothing listens there: the server can't be reached
        System.setProperty("api.host", "127.0.0.254");
        LookMeListActivity activity;
        // The finally block restores the host even if the wait fails, so later tests still reach
        // the server.
        try {
            activity = Robolectric.buildActivity(LookMeListActivity.class).setup().get();
            waitUntil("the error tip", () -> {
                Dialog tip = ShadowDialog.getLatestDialog();
                return tip != null && tip.isShowing();
            });
        } finally {
            System.setProperty("api.host", server.ApiServer.HOST);
        }
        SwipeRecyclerViewViewLayout layout = activity.findViewById(R.id.swipe_refresh);
        assertTrue(layout.getDataList().isEmpty());

        // With the host restored, pulling down must load the visitors again.
        layout.onRefresh();
        waitUntil("the visitors", () -> layout.getDataList().size() == 3);
        assertTrue(!layout.getQMUICommEmptyView().isShowing());
    }
}
