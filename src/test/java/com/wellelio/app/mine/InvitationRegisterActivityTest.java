package com.wellelio.app.mine;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.MineApi;

public class InvitationRegisterActivityTest extends AppTest {

    @Test
    public void showsTheInvitationLinkAsACode() throws Exception {
        JsonObject me = newUser("13800000000", "pw123456", "我");
        signIn(me);
        // The share screen needs a real image file as its background; a blank 75×133 PNG is
        // enough.
        File background = File.createTempFile("share_bg", ".png");
        try (FileOutputStream out = new FileOutputStream(background)) {
            Bitmap.createBitmap(75, 133, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the base link is given here; the app appends the inviter's id to it.
        MineApi.setShareInfo(background.getAbsolutePath(), "20,60", "来偶屋", "一起来玩", "https://invite.example/register");

        ArrayList<View> buttons = new ArrayList<>();
        InvitationRegisterActivity activity = start(InvitationRegisterActivity.class);
        ImageView code = activity.findViewById(R.id.iv_share_AbbrPic);
        waitUntil("the code", () -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, with the stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding the QR code proves that the image encodes the link, not merely that some image
        // is shown.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The link carries the signed-in user's id as referenceId.
        assertEquals("https://invite.example/register?referenceId=" + me.get("id").getAsString(), link);

        activity.findViewById(R.id.qmui_right_view_id).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "保存图片", View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if the dialog has no view with that text.
        buttons.get(0).performClick();
        waitUntil("the picture saved", () -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
