package com.wellelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.imagepicker.ImagePickerActivity;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.json.JSON;
import com.google.gson.JsonObject;
import com.owu.owu.R;
import com.wellelio.app.login.response.UserInfoResponse;
import com.wellelio.app.utils.PermsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import server.ApiServer;
import server.Db;

/**
 * Base of the tests that drive screens against the API server stand-in: starts it with empty
 * data and grants the permissions the app asks for at start, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        // Reset after the start, so every test begins with empty data whatever earlier tests
        // stored.
        Db.reset();
        // background work (requests, image work) runs on the calling thread: Robolectric's graphics
        // don't support drawing off the main thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermsUtils.Companion.getInitPerms());
    }

    @After
    public void resetSchedulers() {
        // Removes the trampoline handler, so it does not leak into tests run later in the same
        // JVM.
        RxJavaPlugins.reset();
    }

    /**
     * Gives the device a location fix in the city, as the host's location start does: AMap's
     * client (its stand-in listens to Android's LocationManager) gets this Location, with its
     * address in the extras; waits until the app has stored the fix.
     */
    public static void locate(double latitude, double longitude, String city) {
        locate(latitude, longitude, city, null);
    }

    /** A location fix with the street address the location service gives it. */
    public static void locate(double latitude, double longitude, String city, String street) {
        // Starts the location first, so a listener is registered before the fix is simulated.
        AMapLocationUtils.getInstance().startLocation();
        moveTo(latitude, longitude, city, street);
    }

    /** The device reaches the place: its location service reports it to whoever listens. */
    public static void moveTo(double latitude, double longitude, String city, String street) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The city goes in as the address's locality, and the street, when given, as its first
        // address line.
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        if (street != null) {
            address.setAddressLine(0, street);
        }
        Bundle extras = new Bundle();
        extras.putParcelable("address", address);
        location.setExtras(extras);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // The stored fix is matched on this exact latitude, so an earlier fix does not end the
        // wait. A repeated latitude returns at once.
        waitUntil("the location fix", () -> AMapLocationUtils.getUserLocationInfo() != null
                && AMapLocationUtils.getUserLocationInfo().latitude == latitude);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // A 20-second wall-clock limit. fail() throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idles before each check, so answers posted to the main looper run before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition runs under Db.class's monitor, so it can't interleave with other code
            // synchronized on that class.
            synchronized (Db.class) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short pause so work on other threads can progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked failure of the test.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A user on the server with a complete profile. */
    public static JsonObject newUser(String mobile, String password, String nickName) {
        JsonObject user = Db.newUser(mobile, password);
        user.addProperty("nickName", nickName);
        user.addProperty("sexCode", 1);
        user.addProperty("birthDay", "1995-06-01");
        user.addProperty("isImproveInformation", true);
        return user;
    }

    /** Signs the user in on the server and stores it on the device, as a login does. */
    public static UserInfoResponse signIn(JsonObject user) {
        Db.signIn(user);
        UserInfoResponse info = JSON.parseObject(Db.view(user, user).toString(), UserInfoResponse.class);
        AccountManager.loginSucceed(info);
        return info;
    }

    /** Starts the screen with the extras its route would carry (key, value, key, value...). */
    public static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key, value pairs. An odd count throws on extras[i + 1], and a key that is
        // not a String throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                // Unboxed so the int overload is used and the screen reads an int extra. Floats
                // get the same handling below.
                intent.putExtra((String) extras[i], (int) (Integer) value);
            } else if (value instanceof Float) {
                intent.putExtra((String) extras[i], (float) (Float) value);
            } else {
                // Every other value is put as a String. A value of any other type throws
                // ClassCastException, and null goes in as a null String.
                intent.putExtra((String) extras[i], (String) value);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The fragment in a plain host activity, as the main screen's tab holds it. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow, so the fragment's view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The text of the showing tip (the latest dialog), or null. */
    public static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts as a tip.
        return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView());
    }

    /** Lets the tips' delayed closing (and what runs after it) happen. */
    public static void afterTips() {
        // 1600 ms is just past the 1.5 s a tip stays up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** The first non-empty text shown in the view tree, or null. */
    public static String text(View view) {
        TextView found = findText(view, null);
        return found == null ? null : found.getText().toString();
    }

    /** The visible view showing exactly this text (with null, any text) in the view tree, or null. */
    public static TextView findText(View root, String text) {
        // A depth-first search that returns the first match. Visibility is checked on the TextView
        // itself, not on its parents.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).length() > 0
                && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row at the position in the list, or null while it is not laid out. */
    public static View row(RecyclerView list, int position) {
        // Null until the row is laid out; callers wait on this.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text of the view with the id in the row at the position, or null while the row is not laid out. */
    public static String rowText(RecyclerView list, int position, int id) {
        View row = row(list, position);
        // The id must exist in the row and be a TextView.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the gift dialog to show with its list of gifts. */
    public static Dialog giftDialog() {
        // Checks for the gift list, so a tip or another dialog showing first is not taken for the
        // gift dialog.
        waitUntil("the gift dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ry_gift_list) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the gift at the position once the dialog lists it; returns the dialog. */
    public static Dialog pickGift(Dialog dialog, int position) {
        RecyclerView gifts = dialog.findViewById(R.id.ry_gift_list);
        waitUntil("the gifts", () -> row(gifts, position) != null);
        row(gifts, position).performClick();
        return dialog;
    }

    /** Answers the image picker the screen has just started with one picture picked: a red 40x30 PNG. */
    public static void pickPicture(Activity screen) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the screen's latest start-for-result off the queue. It must be the image picker.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(List.of(picture.getPath()))));
    }
}
