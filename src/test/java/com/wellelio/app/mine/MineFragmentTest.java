package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;

import server.Db;

public class MineFragmentTest extends AppTest {

    @Test
    public void headerShowsTheCountsTheServerKnows() {
        JsonObject me = newUser("13800000000", "pw123456", "小明");
        signIn(me);
        String myId = me.get("id").getAsString();
        JsonObject a = newUser("13900000001", "pw123456", "甲");
        JsonObject b = newUser("13900000002", "pw123456", "乙");
        Db.follow(myId, a.get("id").getAsString(), true);
        Db.follow(a.get("id").getAsString(), myId, true);
        Db.follow(b.get("id").getAsString(), myId, true);
        JsonObject post = new JsonObject();
        post.addProperty("userId", myId);
        Db.table("posts").put("p1", post);
        me.addProperty("userLevel", 4);

        FragmentActivity host = host(MineFragment.newInstance());
        TextView fans = host.findViewById(R.id.tv_focusMeCount);
        // Before the server answers, the header shows the cached user with zero counts.
        assertEquals("cached header first", "0", fans.getText().toString());

        // Only the fan count is waited on; the other counts are expected to arrive in the same
        // answer.
        waitUntil("the counts", () -> "2".equals(fans.getText().toString()));
        assertEquals("小明", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) host.findViewById(R.id.tv_myFocusCount)).getText().toString());
        assertEquals("1", ((TextView) host.findViewById(R.id.tv_postCount)).getText().toString());
        assertNotNull("SVIP badge", ((ImageView) host.findViewById(R.id.iv_level)).getDrawable());
    }
}
