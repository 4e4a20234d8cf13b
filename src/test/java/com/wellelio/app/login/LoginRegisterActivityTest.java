package com.wellelio.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dordatra.baselib.account.AccountManager;
import com.owu.owu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AccountApi;
import server.Db;

public class LoginRegisterActivityTest extends AccountTest {

    @Test
    public void registerChecksThePasswordAndTheCode() {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        String code = textedCode(activity, R.id.tv_get_verifiCode, "13900000003", AccountApi.REGISTER);

        // Seven characters fail the length check locally, so the tip is read at once without
        // waiting.
        type(activity, R.id.et_pwd, "short12");
        type(activity, R.id.et_confirm_pwd, "short12");
        type(activity, R.id.et_verifiCode1, code);
        click(activity, R.id.iv_register);
        assertEquals(activity.getString(R.string.pwd_check_length_tip), tip());

        type(activity, R.id.et_pwd, "secret123");
        type(activity, R.id.et_confirm_pwd, "secret123");
        // Picks whichever of two fixed codes differs from the texted one, so the code is always
        // wrong.
        type(activity, R.id.et_verifiCode1, code.equals("123456") ? "654321" : "123456");
        click(activity, R.id.iv_register);
        waitTip("验证码错误");
        // A failed code must not create the user.
        assertNull(Db.userByMobile("13900000003"));

        type(activity, R.id.et_verifiCode1, code);
        click(activity, R.id.iv_register);
        waitTip("注册成功");
        assertEquals("secret123", Db.str(Db.userByMobile("13900000003"), "password"));
        assertTrue(signedIn());
        assertEquals("13900000003", AccountManager.getUserInfo().mobile);
        afterTips();
        assertTrue(activity.isFinishing());
    }
}
