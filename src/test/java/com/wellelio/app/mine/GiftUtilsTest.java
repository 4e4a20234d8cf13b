package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.gift.response.GiftResponse;
import com.wellelio.app.nim.session.action.GiftActionListener;
import com.wellelio.app.gift.utils.GiftUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.GiftApi;
import server.OrderApi;

public class GiftUtilsTest extends AppTest {

    /**
     * Names reported to onGiftSuccess, in the order they arrive.
     */
    private final List<String> given = new ArrayList<>();

    /** Opens the dialog, waits for it and picks the gift at the position. */
    private Dialog pick(FragmentActivity host, String targetId, int position) {
        // The dialog shown before opening is kept so the wait sees a new dialog rather than a
        // leftover one.
        Dialog loading = ShadowDialog.getLatestDialog();
        GiftUtils.showGiveGiftDialog(host, "c1", targetId, "", new GiftActionListener() {
            @Override
            public void onGiftSuccess(GiftResponse gift) {
                given.add(gift.name);
            }

            @Override
            public void onClose() {
            }
        });
        // The gift list view tells the gift dialog apart from a loading dialog.
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != loading
                && ShadowDialog.getLatestDialog().findViewById(R.id.ry_gift_list) != null);
        return pickGift(ShadowDialog.getLatestDialog(), position);
    }

    @Test
    public void refusesWhenShortThenGivesAndCreditsTheReceiver() {
        OrderApi.addProduct("60花瓣", 6, 60);
        GiftApi.addGift("c1", "玫瑰", "一朵玫瑰", 3);
        GiftApi.addGift("c1", "跑车", "一辆跑车", 20);
        JsonObject me = newUser("13800000000", "pw123456", "我");
        // A balance of 10 covers the rose at 3 but not the car at 20.
        me.addProperty("balanceFlower", 10);
        signIn(me);
        JsonObject her = newUser("13900000001", "pw123456", "她");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Position 1 is the car, which costs more than the 10 petals held.
        Dialog dialog = pick(host, her.get("id").getAsString(), 1);
        assertEquals("我的花瓣：10", ((TextView) dialog.findViewById(R.id.iv_flowers)).getText().toString());
        dialog.findViewById(R.id.btn_give_without_post).performClick();
        waitUntil("the refusal", () -> "花瓣余额不足，请先充值".equals(tip()));
        // A refusal must leave both the giver's and the receiver's figures unchanged.
        assertEquals(10, me.get("balanceFlower").getAsInt());
        assertFalse(her.has("giftMoney"));

        pick(host, her.get("id").getAsString(), 0).findViewById(R.id.btn_give_without_post).performClick();
        waitUntil("the gift given", () -> given.contains("玫瑰"));
        assertEquals("赠送成功！", tip());
        // 10 - 3 = 7 petals left after the rose.
        assertEquals(7, me.get("balanceFlower").getAsInt());
        assertEquals(1, her.get("giftCount").getAsInt());
        // A delta of 0 requires the exact double 0.3.
        assertEquals("3 petals at 0.1 yuan each", 0.3, her.get("giftMoney").getAsDouble(), 0);
    }
}
