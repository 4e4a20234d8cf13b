package com.wellelio.app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dordatra.baselib.account.AccountManager;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import server.AccountApi;
import server.Db;

/** Screens of the account jobs: typing, tapping and the tips they show. */
public abstract class AccountTest extends AppTest {

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper lets work posted by the click, such as tips, run before the caller
     * asserts.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitTip(String text) {
        waitUntil("the tip " + text, () -> text.equals(tip()));
    }

    /** Types the phone, taps the button that texts a code and waits for the server to send it; returns the code. */
    public static String textedCode(Activity activity, int sendButton, String phone, int purpose) {
        type(activity, R.id.et_phone, phone);
        click(activity, sendButton);
        // The fake server keeps the code per phone and purpose; it stays null until the request
        // arrives.
        waitUntil("the code", () -> AccountApi.smsCode(phone, purpose) != null);
        return AccountApi.smsCode(phone, purpose);
    }

    /** The device holds a session that the server knows. */
    public static boolean signedIn() {
        // A token the server does not know counts as signed out, even when the device still holds
        // one.
        return Db.table("sessions").containsKey(AccountManager.getToken());
    }
}
