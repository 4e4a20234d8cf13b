package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineAlipayActivityTest extends AppTest {

    @Test
    public void withoutRealNameAsksForItFirst() {
        signIn(newUser("13800000000", "pw123456", "我"));
        start(MineAlipayActivity.class);
        // Several dialogs may be shown; the last one with the real-name button is taken, and if
        // there is none the next line throws.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.findViewById(R.id.qrb_real_name_authentication) != null ? shown : dialog;
        }
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.qrb_real_name_authentication).performClick();
        // Choosing to verify closes the prompt.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savesTheAccountOfTheRealName() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        me.addProperty("isRealName", true);
        me.addProperty("realName", "张三");
        signIn(me);
        MineAlipayActivity activity = start(MineAlipayActivity.class);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_realName)).getText().toString());
        // The save is clicked only after the balance has loaded, so the tip seen is the save's
        // tip.
        waitUntil("the balance loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.et_drawal_account)).setText("zhangsan@pay.example");
        activity.findViewById(R.id.qm_btn).performClick();
        waitUntil("the success tip", () -> "操作成功！".equals(tip()));
        // The account is saved on the server's copy of the user.
        assertEquals("zhangsan@pay.example", me.get("account").getAsString());
    }

    @Test
    public void theServerRefusesWithoutRealName() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        me.addProperty("isRealName", true);
        signIn(me);
        // the verification was withdrawn on the server after this device cached the user
        me.addProperty("isRealName", false);
        MineAlipayActivity activity = start(MineAlipayActivity.class);
        waitUntil("the balance loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.et_drawal_account)).setText("zhangsan@pay.example");
        activity.findViewById(R.id.qm_btn).performClick();
        // The server checks the flag itself, so a stale cached flag on the device is not enough to
        // save.
        waitUntil("the refusal", () -> "请先实名认证".equals(tip()));
        assertFalse(me.has("account"));
    }
}
