package com.wellelio.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordatra.baselib.abs.AbsFragment;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.owu.owu.R;
import com.umeng.message.PushAgent;
import com.wellelio.app.AppTest;
import com.wellelio.app.dynamic.PostsTest;
import com.wellelio.app.dynamic.PublishDynamicActivity;
import com.wellelio.app.dynamic.fragment.HomeDynamicFragment;
import com.wellelio.app.login.LoginActivity;
import com.wellelio.app.main.fragment.HomeFragment;
import com.wellelio.app.main.fragment.HomeSecretMapFragment;
import com.wellelio.app.main.fragment.HomeSecretMsgFragment;
import com.wellelio.app.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Db;
import server.PostApi;

public class MainActivityTest extends AppTest {

    @Test
    public void mainScreenHostsTheTabsAndStartsTheSession() {
        JsonObject me = newUser("13800000001", "abc12345", "Ann");
        JsonObject fan = newUser("13800000002", "abc12345", "Bob");
        signIn(me);
        JsonObject post = PostApi.publish(me, "你好", "", "杭州");
        // The fan's praise gives one unread post message.
        PostsTest.praise(fan, post);
        // The IM login must come from the main screen, not from the sign-in.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only AbsFragment tabs are counted; other fragments the manager holds are ignored.
            if (fragment instanceof AbsFragment) {
                tabs.add(fragment.getClass());
            }
        }
        assertEquals(Arrays.asList(HomeFragment.class, HomeDynamicFragment.class, HomeSecretMapFragment.class,
                HomeSecretMsgFragment.class, MineFragment.class), tabs);
        // the IM login of a fresh sign-in, the push device token and the unread post messages
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        String token = PushAgent.getInstance(activity).getRegistrationId();
        // The push registration id reaches the server user as deviceToken.
        waitUntil("the device token", () -> token.equals(Db.str(me, "deviceToken")));
        TextView unread = activity.findViewById(R.id.tv_msg);
        // The unread count is fetched again on resume.
        controller.pause().resume();
        waitUntil("the unread count", () -> "1".contentEquals(unread.getText()));
        // the location was started: a fix reaches the app
        moveTo(30, 120, "杭州", null);
        assertEquals("杭州", AMapLocationUtils.getUserCity());

        // pictures picked on the post tab go to publishing
        ArrayList<String> images = new ArrayList<>(Arrays.asList("/sdcard/a.jpg"));
        // Called directly, as the post tab would after a pick.
        activity.onSelectImg(images);
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishDynamicActivity.class.getName(), publish.getComponent().getClassName());
        // The picked list is passed on unchanged under IMGS_KEY.
        assertTrue(images.equals(publish.getSerializableExtra("IMGS_KEY")));
    }

    @Test
    public void aKickOutAsksToSignInAgain() {
        signIn(newUser("13800000001", "abc12345", "Ann"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A kick from the IM service shows the sign-in-again dialog.
        NIMClient.getService(AuthService.class).kickOut();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录", tip());
        // Back must not dismiss the dialog.
        dialog.onBackPressed();
        assertTrue("it can't be cancelled", dialog.isShowing());
        // Signing in again logs out, finishes the main screen and opens the login screen.
        findText(dialog.getWindow().getDecorView(), "重新登录").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AccountManager.isLogined());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
