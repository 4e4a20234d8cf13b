package com.wellelio.app.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.appcompat.widget.SwitchCompat;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.MMKVUtil;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.owu.owu.R;
import com.wellelio.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Db;

public class SettingsTest extends AppTest {

    @Test
    public void logoutEndsTheSessionAndClearsTheLocalUser() {
        JsonObject user = newUser("13800000001", "abc12345", "Ann");
        signIn(user);
        String token = Db.str(user, "token");
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();

        activity.findViewById(R.id.btn_exit).performClick();

        waitUntil("local logout", () -> !AccountManager.isLogined());
        assertNull(Db.userByToken(token));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeSwitchesToggleOnTheServerAndLocally() {
        JsonObject user = newUser("13800000002", "abc12345", "Bob");
        signIn(user);
        NoticeSetActivity activity = Robolectric.buildActivity(NoticeSetActivity.class).setup().get();
        SwitchCompat gift = activity.findViewById(R.id.sc_gift);
        waitUntil("settings loaded", gift::isChecked);

        gift.performClick();
        waitUntil("reward notices off", () -> !Db.table("noticeSettings").get(Db.str(user, "id")).get("reward").getAsBoolean());

        SwitchCompat notice = activity.findViewById(R.id.sc_notice);
        notice.performClick();
        assertFalse(notice.isChecked());
        assertFalse((Boolean) MMKVUtil.getValue("msg_notice", true));
        assertFalse(NIMClient.isNotificationEnabled());
    }

    @Test
    public void privacyScreenTogglesAndUploadsThePhoneContacts() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        JsonObject user = newUser("13800000003", "abc12345", "Cat");
        signIn(user);
        PrivacySetActivity activity = Robolectric.buildActivity(PrivacySetActivity.class).setup().get();

        waitUntil("contacts uploaded", () -> Db.table("contacts").containsKey(Db.str(user, "id")));
        JsonObject uploaded = Db.table("contacts").get(Db.str(user, "id")).getAsJsonArray("contacts").get(1).getAsJsonObject();
        assertEquals("Dan", Db.str(uploaded, "name"));
        assertEquals("13900000000", Db.str(uploaded, "mobile"));

        activity.findViewById(R.id.sc_contact).performClick();
        waitUntil("hidden from contacts", () -> Db.table("noticeSettings").get(Db.str(user, "id")).get("isNotShow").getAsBoolean());
    }

    /** The device's contacts, as the contacts provider answers them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Eve", "13700000000"});
            cursor.addRow(new Object[]{"Dan", "13900000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
