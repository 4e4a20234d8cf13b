package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wellelio.app.login.AccountTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Db;

public class AccountSafeActivityTest extends AccountTest {

    private static String text(AccountSafeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsAndUnbindsQQ() {
        JsonObject user = newUser("13800001234", "secret123", "小明");
        signIn(user);
        // The profile is set before the screen is built so the bind click receives this uid, which
        // is also the end of the binding key checked below.
        UMShareAPI.setProfile(RuntimeEnvironment.getApplication(), SHARE_MEDIA.QQ,
                Map.of("uid", "qq-open-1", "name", "QQ昵称", "iconurl", "https://img.example/qq.jpg", "gender", "男"));
        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        assertEquals("138****1234", text(activity, R.id.tv_phone));
        // Clicking before the row has a listener would be lost, so the test waits for the bound
        // accounts to load first.
        waitUntil("the bound accounts", () -> activity.findViewById(R.id.ll_qq).hasOnClickListeners());

        click(activity, R.id.ll_qq);
        waitUntil("QQ bound", () -> "（QQ昵称）已绑定".equals(text(activity, R.id.tv_qq)));
        // The binding is stored under a key ending in the QQ uid and must point at the signed-in
        // user.
        assertEquals(Db.str(user, "id"), Db.str(Db.table("thirdParties").get("1/qq-open-1"), "userId"));
        assertEquals("未绑定", text(activity, R.id.tv_wechat));

        // A second click on a bound row opens a dialog, and unbinding needs its confirm button.
        click(activity, R.id.ll_qq);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解绑").performClick();
        waitUntil("QQ unbound", () -> "未绑定".equals(text(activity, R.id.tv_qq)));
        assertTrue(Db.table("thirdParties").isEmpty());
    }
}
