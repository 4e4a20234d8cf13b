package com.wellelio.app.details;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import server.Db;
import server.GiftApi;

public class FocusAndPresentActivityTest extends AppTest {

    private JsonObject me;
    private JsonObject her;

    /** Opens her card with 100 petals and sends the 10-petal gift of the follow category. */
    private FocusAndPresentActivity giveFollowGift() {
        me = newUser("13800000000", "pw123456", "我");
        // 100 petals, so the 10-petal gift leaves 90.
        me.addProperty("balanceFlower", 100);
        signIn(me);
        her = newUser("13900000001", "pw123456", "小美");
        her.addProperty("occupation", "设计师");
        // This is the only gift, so it is the one at index 0 in the dialog.
        GiftApi.addGift("f2c91840d009430b9e7795bf2aaa3d85", "玫瑰", "一朵玫瑰", 10);
        FocusAndPresentActivity activity = start(FocusAndPresentActivity.class, "USER_ID", her.get("id").getAsString());
        TextView focus = activity.findViewById(R.id.qrb_focus);
        waitUntil("her card", () -> "赠送并关注".contentEquals(focus.getText()));
        assertEquals("小美.设计师", ((TextView) activity.findViewById(R.id.tv_name_occupation)).getText().toString());

        focus.performClick();
        pickGift(giftDialog(), 0).findViewById(R.id.btn_give_without_post).performClick();
        return activity;
    }

    /**
     * Searches every dialog that is still showing, since the tip need not be the latest one.
     */
    private static boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
        }
        return !found.isEmpty();
    }

    private boolean follows() {
        return Db.follows(me.get("id").getAsString(), her.get("id").getAsString());
    }

    @Test
    public void theGiftFollowsHer() {
        FocusAndPresentActivity activity = giveFollowGift();

        waitUntil("关注成功！", () -> shows("关注成功！"));
        assertTrue(follows());
        assertEquals(90, me.get("balanceFlower").getAsInt());
        // Moves main-looper time on by two seconds so the delayed finish of the card runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the card closes", activity.isFinishing());
    }
}
