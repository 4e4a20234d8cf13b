package com.wellelio.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Db;

public class LoginPwdUpdateActivityTest extends AccountTest {

    @Test
    public void changesThePasswordWhenTheOldOneIsRight() {
        JsonObject user = newUser("13900000006", "secret123", "小王");
        signIn(user);
        LoginPwdUpdateActivity activity = Robolectric.buildActivity(LoginPwdUpdateActivity.class).setup().get();
        type(activity, R.id.et_old_pwd, "secret124");
        type(activity, R.id.et_new_pwd, "newpass123");
        type(activity, R.id.et_confirm_pwd, "newpass123");
        click(activity, R.id.btn_confirm);
        waitTip("旧密码错误");
        // A wrong old password leaves the stored password unchanged.
        assertEquals("secret123", Db.str(user, "password"));

        // Only the old field is retyped; the new and confirm fields keep their text.
        type(activity, R.id.et_old_pwd, "secret123");
        click(activity, R.id.btn_confirm);
        waitTip("您的密码已成功修改");
        assertEquals("newpass123", Db.str(user, "password"));
        afterTips();
        assertTrue(activity.isFinishing());
    }
}
