package com.wellelio.app.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordatra.baselib.account.AccountManager;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.login.AccountTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RealNameAuthActivityTest extends AccountTest {

    @Test
    public void verifiesAValidIdNumberOnly() {
        JsonObject user = newUser("13800005678", "secret123", "小明");
        signIn(user);
        RealNameAuthActivity activity = Robolectric.buildActivity(RealNameAuthActivity.class).setup().get();
        type(activity, R.id.et_name, "张三");
        // This number is refused. It and the next one differ only in their last character.
        type(activity, R.id.et_idcard, "110105194912310021");
        click(activity, R.id.btn_confirm);
        waitTip("身份证号码不正确");
        assertFalse(user.get("isRealName").getAsBoolean());

        // This number ends in a lowercase x and is accepted. The flag is then set both on the
        // server user and in the account cache.
        type(activity, R.id.et_idcard, "11010519491231002x");
        click(activity, R.id.btn_confirm);
        waitTip("认证成功");
        assertTrue(user.get("isRealName").getAsBoolean());
        assertTrue(AccountManager.getUserInfo().isRealName);
        afterTips();
        assertTrue(activity.isFinishing());
    }
}
