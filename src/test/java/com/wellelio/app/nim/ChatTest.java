package com.wellelio.app.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dordatra.baselib.view.pulltoreflash.SwipeRecyclerViewViewLayout;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.owu.owu.R;
import com.wellelio.app.AppTest;
import com.wellelio.app.login.response.UserInfoResponse;
import com.wellelio.app.main.fragment.HomeSecretMsgFragment;
import com.wellelio.app.nim.avchatkit.model.OWuUserInfo;
import com.wellelio.app.nim.cache.OWuUserInfoCache;
import com.wellelio.app.nim.session.extension.GiftMsgAttachment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import server.Db;
import server.GiftApi;

public class ChatTest extends AppTest {

    /**
     * These are the keys gifts are filed under. The dialog shown by the send gate lists
     * GATE_GIFTS, and the chat's gift action lists CHAT_GIFTS.
     */
    private static final String GATE_GIFTS = "28ff1bd38a534b00b7c28b83172c9073";
    private static final String CHAT_GIFTS = "b2833cf1b459496593ae9e66db8927a8";

    private JsonObject me;

    /** Signed in on the app and the IM service, with petals to give. */
    private void signInMe() {
        // 100 petals to start: a 10-petal gift leaves 90, and a 30-petal gift leaves 70.
        me = newUser("13800000000", "pw123456", "我");
        me.addProperty("balanceFlower", 100);
        UserInfoResponse info = signIn(me);
        // The chat tests also need the IM login, made with the id and token that the app's sign-in
        // returned.
        NIMClient.getService(AuthService.class).login(new LoginInfo(info.id, info.yunXinToken));
    }

    private static MsgService messages() {
        return NIMClient.getService(MsgService.class);
    }

    /**
     * Counts the server's chatSent records aimed at the user. This is what the send gate has
     * counted, not what the local message store holds.
     */
    private int sentTo(JsonObject user) {
        int sent = 0;
        for (JsonObject record : Db.table("chatSent").values()) {
            sent += Db.str(user, "id").equals(Db.str(record, "targetUserId")) ? 1 : 0;
        }
        return sent;
    }

    /**
     * Seeds server-side counts only. No local messages exist for them, which is why the local
     * message lists below start empty.
     */
    private void alreadySent(JsonObject user, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", Db.str(me, "id"));
            record.addProperty("targetUserId", Db.str(user, "id"));
            Db.table("chatSent").put(Db.newId(), record);
        }
    }

    /** Opens the chat as the app does: the peer is fetched first, then the chat screen starts. */
    private P2PMessageActivity openChat(JsonObject peer) {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NimUIKitUtils.startP2PSession(from, Db.str(peer, "id"));
        // startP2PSession fetches the peer before starting the chat, so the start has to be waited
        // for.
        waitUntil("the chat", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Db.str(peer, "id"), intent.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // The fetched peer must already be in the user info cache, under its nickName, before the
        // chat opens.
        assertEquals(Db.str(peer, "nickName"), OWuUserInfoCache.getInstance().getUserInfo(Db.str(peer, "id")).getName());
        return Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
    }

    /**
     * Searches depth first, root first, and returns the first match in that order or null. Which
     * view is found therefore depends on layout order.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void send(P2PMessageActivity chat, String text) {
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText(text);
        findText(root, "发送").performClick();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState), with both events at
        // point (1, 1).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Waits 200 ms past the long-press timeout, so the long-press callback has fired before
        // the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs whatever the lift queued, so a click it posted would show up in the checks that
        // follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String giftRow(P2PMessageActivity chat) {
        TextView row = chat.findViewById(R.id.message_item_notification_label);
        // Returns null while no notification-label row exists, that is, before a gift message is
        // shown.
        return row == null ? null : row.getText().toString();
    }

    @Test
    public void sendGateLetsFriendsChatAndAsksStrangersForAGiftAfterFiveMessages() {
        signInMe();
        JsonObject friend = newUser("13900000001", "pw123456", "小明");
        JsonObject stranger = newUser("13900000002", "pw123456", "小红");
        // Both directions are followed, which makes the two users mutual.
        Db.follow(Db.str(me, "id"), Db.str(friend, "id"), true);
        Db.follow(Db.str(friend, "id"), Db.str(me, "id"), true);
        GiftApi.addGift(GATE_GIFTS, "玫瑰", "一束玫瑰", 10);

        // friends who follow each other chat past the five free messages
        alreadySent(friend, 5);
        // The 5 already counted plus this message make 6 on the server, while the local store
        // holds only this one.
        P2PMessageActivity chat = openChat(friend);
        send(chat, "周末见");
        waitUntil("the message to the friend", () -> sentTo(friend) == 6);
        assertEquals(1, messages().queryMessageListBlock(Db.str(friend, "id")).size());

        // a stranger gets five messages, each counted on the server
        chat = openChat(stranger);
        for (int i = 1; i <= 5; i++) {
            send(chat, "你好" + i);
            // Copied into an effectively final local so the lambda can use it.
            int sent = i;
            waitUntil("message " + i, () -> sentTo(stranger) == sent);
        }
        // the sixth waits for a gift
        send(chat, "交个朋友吧");
        // The tip row is shown because the send gate opened this dialog.
        Dialog dialog = giftDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_tip_info).getVisibility());
        // The sixth message is held, not stored, so the local count is still 5.
        assertEquals(5, messages().queryMessageListBlock(Db.str(stranger, "id")).size());

        pickGift(dialog, 0).findViewById(R.id.btn_give_without_post).performClick();
        // 7 messages: the 5 earlier ones, the held sixth sent once the gift is given, and the gift
        // message.
        waitUntil("the held message and the gift message", () -> messages().queryMessageListBlock(Db.str(stranger, "id")).size() == 7);
        // At index 5: the held message goes out before the gift message.
        assertEquals("交个朋友吧", messages().queryMessageListBlock(Db.str(stranger, "id")).get(5).getContent());
        assertEquals("送给了“小红”一束玫瑰", giftRow(chat));
        // 100 − 10 petals.
        assertEquals(90, me.get("balanceFlower").getAsInt());
        // presents holds only this gift, so its first value is the one just given.
        assertEquals(Db.str(stranger, "id"), Db.str(Db.table("presents").values().iterator().next(), "targetUserId"));
    }

    @Test
    public void closingTheGiftDialogKeepsTheMessageAndTellsWhy() {
        signInMe();
        JsonObject stranger = newUser("13900000002", "pw123456", "小红");
        GiftApi.addGift(GATE_GIFTS, "玫瑰", "一束玫瑰", 10);
        alreadySent(stranger, 5);
        P2PMessageActivity chat = openChat(stranger);
        send(chat, "交个朋友吧");
        giftDialog().findViewById(R.id.iv_close).performClick();

        // The reason appears in the chat once the dialog is closed. The local store stays empty
        // because the five seeded sends exist only on the server.
        assertNotNull(findText(chat.getWindow().getDecorView(), "未相互关注只可发送五条消息"));
        assertTrue(messages().queryMessageListBlock(Db.str(stranger, "id")).isEmpty());

        // a failed check keeps the message too, and tells why
        Db.table("users").remove(Db.str(stranger, "id"));
        send(chat, "还在吗");
        waitUntil("the tip", () -> findText(chat.getWindow().getDecorView(), "用户不存在") != null);
        assertTrue(messages().queryMessageListBlock(Db.str(stranger, "id")).isEmpty());
    }

    @Test
    public void batchUserInfoLookupAnswersWithCachedAndFetchedUsers() {
        signInMe();
        String friend = Db.str(newUser("13900000001", "pw123456", "小明"), "id");
        String stranger = Db.str(newUser("13900000002", "pw123456", "小红"), "id");
        IUserInfoProvider<OWuUserInfo> provider = NimUIKit.getUserInfoProvider();
        // The callback is ignored here; only the cache filling up matters.
        provider.getUserInfoAsync(friend, (success, user, code) -> { });
        waitUntil("the cached friend", () -> OWuUserInfoCache.getInstance().getUserInfo(friend) != null);

        List<List<OWuUserInfo>> answers = new ArrayList<>();
        // Here only the stranger has to be fetched, since the friend is already cached.
        provider.getUserInfoAsync(List.of(friend, stranger), (success, users, code) -> answers.add(users));
        waitUntil("the answer", () -> answers.size() == 1);
        // all cached now: answered at once
        provider.getUserInfoAsync(List.of(friend, stranger), (success, users, code) -> answers.add(users));
        for (List<OWuUserInfo> users : answers) {
            assertEquals(Set.of("小明", "小红"), users.stream().map(OWuUserInfo::getName).collect(Collectors.toSet()));
        }
        // One answer per call, with none repeated.
        assertEquals(2, answers.size());
    }

    @Test
    public void giftActionSendsAGiftMessageEvenPastTheFreeMessages() {
        signInMe();
        JsonObject stranger = newUser("13900000002", "pw123456", "小红");
        GiftApi.addGift(CHAT_GIFTS, "钻戒", "一枚钻戒", 30);
        alreadySent(stranger, 5);
        P2PMessageActivity chat = openChat(stranger);

        findText(chat.getWindow().getDecorView(), chat.getString(R.string.gift_giving)).performClick();
        Dialog dialog = giftDialog();
        // When opened from the gift action, the dialog hides the gate's tip row.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_tip_info).getVisibility());
        pickGift(dialog, 0).findViewById(R.id.btn_give_without_post).performClick();

        waitUntil("the gift message", () -> giftRow(chat) != null);
        assertEquals("送给了“小红”一枚钻戒", giftRow(chat));
        // The gift message is the only one in the local store. Its sendName is the sender's
        // nickName.
        GiftMsgAttachment gift = (GiftMsgAttachment) messages().queryMessageListBlock(Db.str(stranger, "id")).get(0).getAttachment();
        assertEquals("我", gift.sendName);
        assertEquals(70, me.get("balanceFlower").getAsInt());
        // 5 seeded plus the gift message: the gift is counted like any message, yet the gate does
        // not hold it.
        waitUntil("the gift message counted", () -> sentTo(stranger) == 6);
    }

    @Test
    public void moreButtonOffersTheReportOfThePeer() throws Exception {
        signInMe();
        JsonObject peer = newUser("13900000002", "pw123456", "小红");
        P2PMessageActivity chat = openChat(peer);
        // The first ImageButton found depth first in the decor view is taken as the more button.
        find(chat.getWindow().getDecorView(), ImageButton.class).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        findText(sheet.getWindow().getDecorView(), "举报").performClick();

        // Choosing an entry closes the sheet.
        assertFalse(sheet.isShowing());
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Db.str(peer, "id"), report.getStringExtra("REPORT_USER_ID"));
    }

    @Test
    public void receivedGiftMessageNotifiesWithTheGiftText() {
        signInMe();
        GiftMsgAttachment gift = new GiftMsgAttachment();
        gift.giftName = "一束玫瑰";
        gift.sendName = "小红";
        gift.receiveName = "我";
        // Sent with no text, only the attachment's JSON.
        messages().receiveMessage(Db.str(newUser("13900000002", "pw123456", "小红"), "id"), null, gift.toJson(false));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean notified = false;
        // Any posted notification with exactly this text passes the check.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            notified |= "“小红”送了一束玫瑰！".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(notified);
    }

    /**
     * Child pages are told apart by their "dataType" argument, 0 for friends and 1 for strangers
     * in these tests.
     */
    private static SwipeRecyclerViewViewLayout list(HomeSecretMsgFragment fragment, int dataType) {
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("dataType") == dataType) {
                return page.getView().findViewById(R.id.swipe_refresh);
            }
        }
        throw new AssertionError("no page " + dataType);
    }

    @Test
    public void chatListSplitsFriendsAndStrangersAndDeletesOnLongPress() {
        signInMe();
        JsonObject friend = newUser("13900000001", "pw123456", "小明");
        JsonObject stranger = newUser("13900000002", "pw123456", "小红");
        // Only me following the friend, one way, is set up here, and that is enough to list the
        // friend under friends.
        Db.follow(Db.str(me, "id"), Db.str(friend, "id"), true);
        HomeSecretMsgFragment fragment = HomeSecretMsgFragment.newInstance();
        host(fragment);
        // Both pages must exist before they are looked up by dataType.
        waitUntil("both lists", () -> fragment.getChildFragmentManager().getFragments().size() == 2);
        SwipeRecyclerViewViewLayout friends = list(fragment, 0);
        SwipeRecyclerViewViewLayout strangers = list(fragment, 1);

        messages().receiveMessage(Db.str(friend, "id"), "在吗", null);
        // each message reloads both lists; the next one waits for the last reload to end
        waitUntil("the friend's contact", () -> friends.getDataList().size() == 1);
        GiftMsgAttachment gift = new GiftMsgAttachment();
        gift.giftName = "一束玫瑰";
        gift.sendName = "小红";
        gift.receiveName = "我";
        messages().receiveMessage(Db.str(stranger, "id"), null, gift.toJson(false));

        waitUntil("one contact in each list", () -> friends.getDataList().size() == 1 && strangers.getDataList().size() == 1);
        assertEquals(Db.str(friend, "id"), ((RecentContact) friends.getDataList().get(0)).getContactId());
        // A row's view holder exists only after layout, hence the wait.
        waitUntil("the stranger's row", () -> strangers.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        View row = strangers.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小红", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("“小红”送了一束玫瑰！", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // One unread message: the gift message.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        longPress(row);
        // The lift that ends the long press must not count as a tap.
        assertNull("the release opens no chat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(strangers.getDataList().isEmpty());
        // Only the friend's contact is left in the IM store, so the delete reaches the store, not
        // just the list.
        assertEquals(1, messages().queryRecentContactsBlock().size());

        // a tap on a row opens the chat with that contact
        waitUntil("the friend's row", () -> friends.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        friends.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Db.str(friend, "id"), chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }
}
