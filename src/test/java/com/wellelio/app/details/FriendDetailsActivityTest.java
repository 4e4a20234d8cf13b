package com.wellelio.app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.dynamic.PostsTest;

import org.junit.Test;

import server.Db;
import server.PostApi;

public class FriendDetailsActivityTest extends PostsTest {

    @Test
    public void followAndUnfollowOnTheProfile() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        JsonObject other = newUser("13800000001", "pw123456", "小红");
        signIn(me);
        me.addProperty("latitude", 30.0);
        me.addProperty("longitude", 120.0);
        // 10 km north: 10 / 6371 radians of latitude on a 6371 km Earth radius, about 0.0899°, so
        // the profile shows "10 km".
        other.addProperty("latitude", 30 + Math.toDegrees(10 / 6371.0));
        other.addProperty("longitude", 120.0);
        PostApi.publish(other, "小红的动态", "", "");
        String myId = me.get("id").getAsString();
        String otherId = other.get("id").getAsString();

        FriendDetailsActivity activity = start(FriendDetailsActivity.class, "USER_ID", otherId);
        TextView focus = activity.findViewById(R.id.qrb_focus);
        waitUntil("the profile", () -> "关注".contentEquals(focus.getText()));
        assertEquals("小红", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_info)).getText().toString().startsWith("10 km"));
        SwipeRecyclerViewViewLayout posts = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView().findViewById(R.id.swipe_refresh);
        waitUntil("the posts tab", () -> row(posts.getRecyclerView(), "小红的动态") != null);

        focus.performClick();
        waitUntil("followed", () -> "已关注".contentEquals(focus.getText()));
        // The followed state is checked by its text colour as well as its text.
        assertEquals("grey text on the grey button", Color.parseColor("#999999"), focus.getCurrentTextColor());
        assertTrue(Db.follows(myId, otherId));
        // Her follower count now starts with the one follow just made.
        assertTrue(((TextView) activity.findViewById(R.id.tv_focusMeCount)).getText().toString().startsWith("1"));

        focus.performClick();
        // A second click on the same button undoes the follow.
        waitUntil("unfollowed", () -> "关注".contentEquals(focus.getText()));
        assertFalse(Db.follows(myId, otherId));
    }
}
