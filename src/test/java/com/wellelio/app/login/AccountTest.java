package com.wellelio.app.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatra.baselib.account.AccountManager;
import com.wellelio.app.AppTest;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Db;

/** Screens of the account jobs: typing, tapping and the tips they show. */
public abstract class AccountTest extends AppTest {

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest dialog, e.g. a tip with the server's message. */
    public static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : text(dialog.getWindow().getDecorView());
    }

    public static void waitTip(String text) {
        waitUntil("the tip " + text, () -> text.equals(tip()));
    }

    /** Lets the tip's time run out (a screen goes on when its success tip closes). */
    public static void tipShown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** The device holds a session that the server knows. */
    public static boolean signedIn() {
        return Db.table("sessions").containsKey(AccountManager.getToken());
    }

    /** The first non-empty text in the view tree; with text, the view that shows it. */
    static String text(View view) {
        View found = find(view, null);
        return found == null ? null : ((TextView) found).getText().toString();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
