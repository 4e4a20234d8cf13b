package com.wellelio.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.view.pickerview.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.owu.owu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import server.Db;

public class UpdateBaseInfoActivityTest extends AccountTest {

    @Test
    public void completesTheProfileWithAnUploadedAvatar() throws Exception {
        // Db.newUser gives a user with no profile fields, so every profile check applies.
        JsonObject user = Db.newUser("13900000005", "secret123");
        signIn(user);
        UpdateBaseInfoActivity activity = Robolectric.buildActivity(UpdateBaseInfoActivity.class).setup().get();
        // Without an avatar the check fails before any request.
        click(activity, R.id.btn_confirm);
        assertEquals("请上传头像", tip());

        click(activity, R.id.iv_avatars);
        pickPicture(activity);
        // The avatar uploads in the background; its url stays empty until the upload ends.
        waitUntil("the uploaded avatar", () -> !activity.getAvatarsUrl().isEmpty());

        type(activity, R.id.et_nick_name, "阿花");
        click(activity, R.id.tv_woman);
        click(activity, R.id.tv_birthday);
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((WheelView) birthday.findViewById(R.id.year)).setCurrentItem(1998 - 1900);
        birthday.findViewById(R.id.btnSubmit).performClick();
        String birthDay = ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString();
        assertTrue(birthDay, birthDay.startsWith("1998-"));

        click(activity, R.id.btn_confirm);
        waitUntil("the complete profile", AccountManager::isLogined);
        assertTrue(activity.isFinishing());
        assertEquals("阿花", Db.str(user, "nickName"));
        assertEquals(birthDay, Db.str(user, "birthDay"));
        assertEquals(2, user.get("sexCode").getAsInt());
        assertEquals(activity.getAvatarsUrl(), Db.str(user, "headImg"));
        // the server serves the avatar back as the picture picked
        try (InputStream in = new URL(activity.getAvatarsUrl()).openStream()) {
            Bitmap avatar = BitmapFactory.decodeStream(in);
            // The served image must keep the picked size, 40 by 30, and red at its centre pixel
            // (20, 15).
            assertEquals(40, avatar.getWidth());
            assertEquals(30, avatar.getHeight());
            assertTrue(Color.red(avatar.getPixel(20, 15)) > 200 && Color.green(avatar.getPixel(20, 15)) < 50);
        }
    }
}
