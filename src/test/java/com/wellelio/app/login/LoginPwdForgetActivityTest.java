package com.wellelio.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AccountApi;
import server.Db;

public class LoginPwdForgetActivityTest extends AccountTest {

    @Test
    public void resetsThePasswordWithTheTextedCode() {
        JsonObject user = newUser("13900000004", "oldpass123", "小李");
        LoginPwdForgetActivity activity = Robolectric.buildActivity(LoginPwdForgetActivity.class).setup().get();
        String code = textedCode(activity, R.id.tv_get_verifiCode, "13900000004", AccountApi.FORGET);

        type(activity, R.id.et_pwd, "newpass123");
        type(activity, R.id.et_confirm_pwd, "newpass123");
        type(activity, R.id.et_verifiCode1, code);
        click(activity, R.id.iv_confirm);
        // The reset success tip reads the same as the registration one.
        waitTip("注册成功");
        assertEquals("newpass123", Db.str(user, "password"));
        afterTips();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        LoginPwdForgetActivity activity = Robolectric.buildActivity(LoginPwdForgetActivity.class).setup().get();
        type(activity, R.id.et_phone, "13900000044");
        click(activity, R.id.tv_get_verifiCode);
        // The code request is refused for a phone with no account.
        waitTip("该手机号未注册");
    }
}
