package com.wellelio.app.dynamic;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.Db;
import server.PostApi;

public class MineDynamicActivityTest extends PostsTest {

    @Test
    public void deleteOwnPostFromTheShareBoard() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        PostApi.publish(me, "我的动态", "", "");
        // Another user's post must not appear, so the list holds exactly one row.
        PostApi.publish(newUser("13800000001", "pw123456", "别人"), "别人的动态", "", "");

        MineDynamicActivity activity = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        SwipeRecyclerViewViewLayout layout = activity.findViewById(R.id.swipe_refresh);
        waitUntil("my post", () -> row(layout.getRecyclerView(), "我的动态") != null);
        assertEquals(1, layout.getDataList().size());

        row(layout.getRecyclerView(), "我的动态").findViewById(R.id.tv_more).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        findText(board.getWindow().getDecorView(), "删除动态").performClick();
        // Only the other user's post remains, and my list falls back to its empty view.
        waitUntil("the post gone", () -> Db.table("posts").size() == 1
                && layout.getQMUICommEmptyView().isShowing() && !layout.getQMUICommEmptyView().isLoading());
    }
}
