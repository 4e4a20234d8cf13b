package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;

import server.Db;

public class WithDrawalActivityTest extends AppTest {

    @Test
    public void needsAnAccount() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        me.addProperty("giftMoney", 20.0);
        signIn(me);
        WithDrawalActivity activity = start(WithDrawalActivity.class);
        TextView money = activity.findViewById(R.id.tv_giftMoney);
        // contains, not equals, because only the figure 20 matters here, not the label around it.
        waitUntil("the balance", () -> money.getText().toString().contains("20"));
        ((EditText) activity.findViewById(R.id.et_input)).setText("5");
        activity.findViewById(R.id.qm_btn).performClick();
        // With giftMoney but no account on the user, the submit is refused with this tip.
        assertEquals("请添加提现账户！", tip());
    }

    @Test
    public void refusesMoreThanTheBalanceThenTakesItAll() {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        // giftMoney 20 is seeded through a change record, so the withdrawal below lands after it
        // in giftChanges.
        MineWalletActivityTest.income(me, "收到甲赠送的跑车", 20, 2, "2024-05-01 10:00:00");
        me.addProperty("account", "me@pay.example");
        signIn(me);
        WithDrawalActivity activity = start(WithDrawalActivity.class);
        TextView money = activity.findViewById(R.id.tv_giftMoney);
        waitUntil("the balance", () -> "可提余额：\u00a520.0".equals(money.getText().toString()));
        assertEquals("me@pay.example", ((TextView) activity.findViewById(R.id.tv_drawal_account)).getText().toString());

        EditText input = activity.findViewById(R.id.et_input);
        input.setText("25");
        activity.findViewById(R.id.qm_btn).performClick();
        waitUntil("the refusal", () -> "提现金额超过可提余额".equals(tip()));
        // The refusal changes nothing on the server, so the balance is still 20.
        assertEquals(20.0, me.get("giftMoney").getAsDouble(), 0);

        // The "all" action fills in the whole balance, formatted as "20.0".
        activity.findViewById(R.id.tv_all_with_drawal).performClick();
        assertEquals("20.0", input.getText().toString());
        activity.findViewById(R.id.qm_btn).performClick();
        waitUntil("the success tip", () -> "提现成功！".equals(tip()));
        afterTips();
        assertTrue(activity.isFinishing());
        assertEquals(0.0, me.get("giftMoney").getAsDouble(), 0);
        JsonObject withdrawal = null;
        // This keeps the last record the table yields. The checks below expect that record to be
        // the withdrawal.
        for (JsonObject change : Db.table("giftChanges").values()) {
            withdrawal = change;
        }
        assertEquals(-1, withdrawal.get("code").getAsInt());
        assertEquals(20.0, withdrawal.get("money").getAsDouble(), 0);
        assertEquals("提现到支付宝 me@pay.example", withdrawal.get("remark").getAsString());
    }
}
