package com.wellelio.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordatra.baselib.account.AccountManager;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.mine.AccountSafeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Db;

public class ForcedLogoutTest extends AccountTest {

    @Test
    public void anExpiredSessionLogsOut() {
        signIn(newUser("13800009999", "secret123", "小明"));
        // Expiry 0 puts every stored session in the past, so the next authenticated request is
        // refused.
        for (JsonObject session : Db.table("sessions").values()) {
            session.addProperty("expires", 0);
        }
        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        waitUntil("the logout", () -> !AccountManager.isLogined());
        assertNull(AccountManager.getUserInfo());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredSessionLogsOutAProfileNotYetCompleted() {
        // Only the birthday is missing, so the confirm tap sends the profile request that meets
        // the expired session.
        JsonObject user = Db.newUser("13900000006", "secret123");
        user.addProperty("headImg", "https://img.example/a.png");
        user.addProperty("nickName", "小红");
        user.addProperty("sexCode", 2);
        signIn(user);
        for (JsonObject session : Db.table("sessions").values()) {
            session.addProperty("expires", 0);
        }
        UpdateBaseInfoActivity activity = Robolectric.buildActivity(UpdateBaseInfoActivity.class).setup().get();
        type(activity, R.id.tv_birthday, "1998-01-01");
        click(activity, R.id.btn_confirm);
        waitUntil("the logout", () -> AccountManager.getUserInfo() == null);
        // The token is cleared to an empty string, not to null.
        assertEquals("", AccountManager.getToken());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
