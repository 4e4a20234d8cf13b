package com.wellelio.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dordatra.baselib.account.AccountManager;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.main.MainActivity;
import com.wellelio.app.utils.PermsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ApiServer;
import server.Db;

/**
 * The program's start under its host, Robolectric: `mvn -B test -Dtest=AppStart`.
 * Starts the API server stand-in with one user on it (13800000000 / 12345678), then the app
 * from its manifest's launcher activity through its Application, as that user would: grants the
 * permissions asked for, agrees to the agreement, goes through the guide and logs in. Prints each
 * screen shown and its texts, and saves the screen reached to target/screenshots/start.png.
 * Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // This class does not extend AppTest, so it starts the server itself and keeps no reset
        // between runs.
        ApiServer.start();
        // A complete profile, so the login below is expected to end on the main screen, as
        // asserted.
        JsonObject user = Db.newUser("13800000000", "12345678");
        user.addProperty("nickName", "小偶");
        user.addProperty("sexCode", 2);
        user.addProperty("birthDay", "1998-05-20");
        user.addProperty("isImproveInformation", true);
        // Granted before the launch, so no permission prompt interrupts the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermsUtils.Companion.getInitPerms());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch);
        // The splash screen shows the agreement as a dialog, and the agree button is clicked on
        // it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG");
        printTexts(agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.btn_agree).performClick();

        Activity guide = show(next());
        ((ViewPager) guide.findViewById(R.id.guide_view_pager)).setCurrentItem(2);
        guide.findViewById(R.id.tv_open).performClick();

        Activity login = show(next());
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("12345678");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives on the main looper, and waitUntil keeps running that looper
        // until the account is stored.
        AppTest.waitUntil("the login", AccountManager::isLogined);
        // the success tip shows for 1.5 s before the main screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity main = show(next());
        assertEquals(MainActivity.class, main.getClass());
        View screen = main.getWindow().getDecorView();
        // The decor view has a size only because setup() laid it out. NATIVE graphics mode makes
        // draw() put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the module folder when run from
        // Maven.
        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + png.getAbsolutePath());
    }

    private static Intent next() {
        // Takes the next started activity off the queue, so each call returns a later one. Returns
        // null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would, and prints what it shows. */
    private static Activity show(Intent intent) throws Exception {
        // Needs an explicit component, which the launch and app intents here carry.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ACTIVITY " + type.getName());
        printTexts(activity.getWindow().getDecorView());
        return activity;
    }

    private static void printTexts(View view) {
        // Skips invisible and gone subtrees, so only what the user sees is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
