package com.wellelio.app.dynamic;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellelio.app.AppTest;

import org.robolectric.shadows.ShadowDialog;

import server.Db;

/** Helpers of the tests of posts and profiles. */
public abstract class PostsTest extends AppTest {

    /** Every text the view and its children show, one per line. */
    public static String texts(View view) {
        // Walks the tree depth first. TextView subclasses such as Button and EditText count too.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of the latest dialog shown. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "" when no dialog was shown or the latest one is closed.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The row of the list on screen whose texts contain the text, or null. */
    public static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so rows scrolled off screen are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A gift the giver gave the user (on the post when postId is not empty), as the gift dialog records it. */
    public static void present(JsonObject giver, JsonObject user, String postId, String giftName, int flower, String time) {
        JsonObject present = new JsonObject();
        present.addProperty("id", Db.newId());
        present.addProperty("userId", giver.get("id").getAsString());
        present.addProperty("targetUserId", user.get("id").getAsString());
        // An empty postId is a gift to the user, not to any post.
        present.addProperty("targetPostId", postId);
        present.addProperty("giftName", giftName);
        present.addProperty("flower", flower);
        // Always one gift per record. flower holds its whole value.
        present.addProperty("quantity", 1);
        present.addProperty("msg", "");
        present.addProperty("createdTime", time);
        Db.table("presents").put(present.get("id").getAsString(), present);
    }

    /** The user's like of the post, as the server records it. */
    public static void praise(JsonObject user, JsonObject post) {
        JsonObject praise = new JsonObject();
        praise.addProperty("postId", post.get("id").getAsString());
        praise.addProperty("userId", user.get("id").getAsString());
        praise.addProperty("createdTime", Db.now());
        // Keyed by a new id. The record itself carries no "id" field.
        Db.table("praises").put(Db.newId(), praise);
    }
}
