package com.wellelio.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.MMKVUtil;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wellelio.app.utils.CommUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.AccountApi;
import server.Db;

public class LoginActivityTest extends AccountTest {

    @Test
    public void passwordLogin() {
        JsonObject user = newUser("13800000001", "secret123", "小明");
        LoginActivity activity = start(LoginActivity.class);
        // With an empty form the phone check fails first, and no request is sent.
        click(activity, R.id.btn_login);
        assertEquals("手机号不能为空", tip());

        type(activity, R.id.et_phone, "13800000001");
        type(activity, R.id.et_pwd, "secret124");
        // The agreement starts accepted; this tap unticks it, and the later tap ticks it again.
        click(activity, R.id.ll_user_agreement);
        click(activity, R.id.btn_login);
        assertEquals("请点击登录即同意偶屋的用户协议与隐私协议", tip());
        click(activity, R.id.ll_user_agreement);
        click(activity, R.id.btn_login);
        waitTip("账号或密码错误");
        // A wrong password must not open a session.
        assertTrue(Db.table("sessions").isEmpty());

        type(activity, R.id.et_pwd, "secret123");
        click(activity, R.id.btn_login);
        waitTip("登录成功");
        assertTrue(signedIn());
        // The device and the server agree on who signed in.
        assertEquals(Db.str(user, "id"), AccountManager.getUserId());
        assertTrue(AccountManager.isLogined());
        afterTips();
        assertTrue(activity.isFinishing());
        // the account is remembered for the next login, the password is not stored
        LoginActivity next = start(LoginActivity.class);
        assertEquals("13800000001", ((TextView) next.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("", ((TextView) next.findViewById(R.id.et_pwd)).getText().toString());
        assertEquals("", MMKVUtil.getValue(CommUtils.LOGIN_PWD_KEY, ""));
    }

    @Test
    public void smsCodeLogin() {
        JsonObject user = newUser("13800000002", "secret123", "小红");
        LoginActivity activity = start(LoginActivity.class);
        // Switches the form to code login before the code is requested.
        click(activity, R.id.tv_verifi_code_register);
        String code = textedCode(activity, R.id.get_sms_code, "13800000002", AccountApi.LOGIN);

        type(activity, R.id.et_sms_code, code);
        click(activity, R.id.btn_login);
        waitTip("登录成功");
        assertTrue(signedIn());
        assertEquals(Db.str(user, "id"), AccountManager.getUserId());
    }

    @Test
    public void weChatLoginMakesANewUserFromTheProfile() {
        UMShareAPI.setProfile(RuntimeEnvironment.getApplication(), SHARE_MEDIA.WEIXIN,
                Map.of("uid", "wx-open-1", "name", "微信用户", "iconurl", "https://img.example/wx.jpg", "gender", "女"));
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.iv_login_wechat);
        waitUntil("the sign-in", AccountTest::signedIn);

        assertEquals("微信用户", AccountManager.getUserInfo().nickName);
        // Gender "女" is stored as sexCode 2.
        assertEquals(2, AccountManager.getUserInfo().sexCode);
        // the profile is not complete yet: the profile screen comes next
        assertFalse(AccountManager.isLogined());
        // The WeChat uid is bound to the new user under the key "0/" plus the uid.
        assertEquals(AccountManager.getUserId(), Db.str(Db.table("thirdParties").get("0/wx-open-1"), "userId"));
    }

    /**
     * The profile carries no gender, and the login must end with a failure tip, not hang.
     */
    @Test
    public void weChatProfileWithoutGenderEndsTheLoadingWithAFailure() {
        UMShareAPI.setProfile(RuntimeEnvironment.getApplication(), SHARE_MEDIA.WEIXIN,
                Map.of("uid", "wx-open-2", "name", "微信用户", "iconurl", "https://img.example/wx.jpg"));
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.iv_login_wechat);
        waitTip("微信登录失败！");
        assertFalse(signedIn());
    }
}
