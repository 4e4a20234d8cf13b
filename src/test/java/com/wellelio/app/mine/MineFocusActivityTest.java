package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;

import server.Db;

public class MineFocusActivityTest extends AppTest {

    @Test
    public void listsBothWaysUnfollowsAndFollowsBack() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        String myId = me.get("id").getAsString();
        String idol = newUser("13900000001", "pw123456", "偶像").get("id").getAsString();
        String fan = newUser("13900000002", "pw123456", "粉丝").get("id").getAsString();
        Db.follow(myId, idol, true);
        Db.follow(fan, myId, true);

        MineFocusActivity mine = start(MineFocusActivity.class, MineFocusActivity.TYPE, 0);
        SwipeRecyclerViewViewLayout layout = mine.findViewById(R.id.swipe_refresh);
        RecyclerView list = layout.getRecyclerView();
        waitUntil("whom I follow", () -> "偶像".equals(rowText(list, 0, R.id.tv_name)));
        assertEquals(1, layout.getDataList().size());
        assertEquals("已关注", rowText(list, 0, R.id.tv_focus));
        row(list, 0).findViewById(R.id.tv_focus).performClick();
        // Unfollowing from this list removes the row.
        waitUntil("the list without them", () -> layout.getDataList().isEmpty());
        assertFalse(Db.follows(myId, idol));

        MineFocusActivity fans = start(MineFocusActivity.class, MineFocusActivity.TYPE, 1);
        RecyclerView fanList = ((SwipeRecyclerViewViewLayout) fans.findViewById(R.id.swipe_refresh)).getRecyclerView();
        waitUntil("who follows me", () -> "关注".equals(rowText(fanList, 0, R.id.tv_focus)));
        assertEquals("粉丝", rowText(fanList, 0, R.id.tv_name));
        row(fanList, 0).findViewById(R.id.tv_focus).performClick();
        // Following back turns the label into the mutual one.
        waitUntil("following each other", () -> "互相关注".equals(rowText(fanList, 0, R.id.tv_focus)));
        assertTrue(Db.follows(myId, fan));
    }
}
