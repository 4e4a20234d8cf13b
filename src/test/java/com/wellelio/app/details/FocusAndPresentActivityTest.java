package com.wellelio.app.details;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import server.Db;
import server.GiftApi;

public class FocusAndPresentActivityTest extends AppTest {

    private JsonObject me;
    private JsonObject her;

    /** Opens her card with the petals given and sends the 10-petal gift of the follow category. */
    private FocusAndPresentActivity giveFollowGift(int petals) {
        me = newUser("13800000000", "pw123456", "我");
        me.addProperty("balanceFlower", petals);
        signIn(me);
        her = newUser("13900000001", "pw123456", "小美");
        her.addProperty("occupation", "设计师");
        GiftApi.addGift("f2c91840d009430b9e7795bf2aaa3d85", "玫瑰", "一朵玫瑰", 10);
        FocusAndPresentActivity activity = Robolectric.buildActivity(FocusAndPresentActivity.class,
                new Intent().putExtra("USER_ID", her.get("id").getAsString())).setup().get();
        TextView focus = activity.findViewById(R.id.qrb_focus);
        waitUntil("her card", () -> "赠送并关注".contentEquals(focus.getText()));
        assertEquals("小美.设计师", ((TextView) activity.findViewById(R.id.tv_name_occupation)).getText().toString());

        focus.performClick();
        waitUntil("the gift dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ry_gift_list) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView gifts = dialog.findViewById(R.id.ry_gift_list);
        waitUntil("the gifts", () -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.btn_give_without_post).performClick();
        return activity;
    }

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
        FocusAndPresentActivity activity = giveFollowGift(100);

        waitUntil("关注成功！", () -> shows("关注成功！"));
        assertTrue(follows());
        assertEquals(90, me.get("balanceFlower").getAsInt());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the card closes", activity.isFinishing());
    }

    @Test
    public void tooFewPetalsAreRefused() {
        FocusAndPresentActivity activity = giveFollowGift(5);

        waitUntil("the refusal", () -> shows("花瓣余额不足，请先充值"));
        assertFalse(follows());
        assertEquals(5, me.get("balanceFlower").getAsInt());
        assertFalse(activity.isFinishing());
    }
}
