package com.wellelio.app.login;

import static org.junit.Assert.assertEquals;

import com.dordatra.baselib.account.AccountManager;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.AccountApi;
import server.Db;

public class LoginBindPhoneActivityTest extends AccountTest {

    @Test
    public void bindsThePhoneWithTheTextedCode() {
        // a user who signed in with WeChat has no phone
        JsonObject user = newUser("", "", "微信用户");
        signIn(user);
        LoginBindPhoneActivity activity = Robolectric.buildActivity(LoginBindPhoneActivity.class).setup().get();
        String code = textedCode(activity, R.id.tv_get_verifiCode, "13900000007", AccountApi.BIND);

        type(activity, R.id.et_verifiCode1, code);
        click(activity, R.id.iv_confirm);
        waitTip("绑定成功");
        // Both the server record and the device copy of the user must get the new phone.
        assertEquals("13900000007", Db.str(user, "mobile"));
        assertEquals("13900000007", AccountManager.getUserInfo().mobile);
    }
}
