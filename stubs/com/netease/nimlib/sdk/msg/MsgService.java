/*
 * Stand-in for the NIM SDK's MsgService (the IM SDK is not served by any registry).
 * An in-process message store: sent messages are kept, received ones are parsed with the
 * registered attachment parsers and notified; recent contacts and their unread counts are built
 * from the stored messages.
 */
package com.netease.nimlib.sdk.msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class with one shared INSTANCE here, whereas NIM's MsgService is an interface obtained from
 * NIMClient.getService.
 */
public class MsgService {

    public static final MsgService INSTANCE = new MsgService();
    private static final String CHANNEL_ID = "nim_message";

    private final List<MsgAttachmentParser> parsers = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Map<String, Object>> extensions = new HashMap<>();
    private final Map<String, Long> readTime = new HashMap<>();

    MsgService() {
    }

    public synchronized void reset() {
        parsers.clear();
        messages.clear();
        extensions.clear();
        readTime.clear();
    }

    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        parsers.add(parser);
    }

    /**
     * The message is only stored and resend is ignored, unlike NIM, which sends it to its server
     * so another account receives it.
     */
    public synchronized void sendMessage(IMMessage message, boolean resend) {
        messages.add((Message) message);
    }

    /**
     * A message from another account arriving through the IM service: its custom attachment is
     * rebuilt by the registered parsers and a notification is posted.
     */
    public void receiveMessage(String fromAccount, String text, String attachJson) {
        MsgAttachment attachment = null;
        synchronized (this) {
            if (attachJson != null) {
                for (MsgAttachmentParser parser : parsers) {
                    attachment = parser.parse(attachJson);
                    if (attachment != null) {
                        break;
                    }
                }
            }
        }
        Message message = new Message(fromAccount, SessionTypeEnum.P2P, fromAccount, text, attachment);
        synchronized (this) {
            messages.add(message);
        }
        notifyMessage(message);
    }

    public synchronized List<IMMessage> queryMessageListBlock(String sessionId) {
        List<IMMessage> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.sessionId.equals(sessionId)) {
                list.add(message);
            }
        }
        return list;
    }

    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        readTime.put(account, System.nanoTime());
    }

    public synchronized List<RecentContact> queryRecentContactsBlock() {
        Map<String, Contact> contacts = new LinkedHashMap<>();
        String self = AuthService.INSTANCE.getLoginAccount();
        for (Message message : messages) {
            Contact contact = contacts.get(message.sessionId);
            if (contact == null) {
                contact = new Contact(message.sessionId);
                contacts.put(message.sessionId, contact);
            }
            contact.last = message;
            Long read = readTime.get(message.sessionId);
            if (!TextUtils.equals(message.fromAccount, self) && (read == null || message.order > read)) {
                contact.unread++;
            }
        }
        List<RecentContact> list = new ArrayList<>(contacts.values());
        // newest first; a message's order tells apart messages of the same millisecond
        list.sort((a, b) -> Long.compare(((Contact) b).last.order, ((Contact) a).last.order));
        return list;
    }

    public synchronized void deleteRecentContact(RecentContact recent) {
        String contactId = recent.getContactId();
        // The session's messages are dropped as well, whereas NIM's deleteRecentContact removes
        // only the recent-contact entry and keeps the history.
        messages.removeIf(message -> message.sessionId.equals(contactId));
        extensions.remove(contactId);
        readTime.remove(contactId);
    }

    private void notifyMessage(Message message) {
        SDKOptions options = NIMClient.getOptions();
        Context context = NIMClient.getContext();
        if (!NIMClient.isNotificationEnabled() || options == null || context == null
                || options.statusBarNotificationConfig == null) {
            return;
        }
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        String content = null;
        if (options.messageNotifierCustomization != null) {
            content = options.messageNotifierCustomization.makeNotifyContent(message.fromAccount, message);
        }
        if (content == null) {
            content = message.content;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId)
                .setColor(config.notificationColor)
                .setContentTitle(message.fromAccount)
                .setContentText(content)
                .setAutoCancel(true);
        if (config.notificationEntrance != null) {
            Intent intent = new Intent(context, config.notificationEntrance);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(message.sessionId.hashCode(), builder.build());
    }

    static class Message implements IMMessage {
        final String sessionId;
        final SessionTypeEnum sessionType;
        final String fromAccount;
        final String content;
        final MsgAttachment attachment;
        final long time = System.currentTimeMillis();
        final long order = System.nanoTime();

        Message(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.content = content;
            this.attachment = attachment;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public long getTime() {
            return time;
        }
    }

    class Contact implements RecentContact {
        final String contactId;
        Message last;
        int unread;

        Contact(String contactId) {
            this.contactId = contactId;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return last.fromAccount;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.attachment;
        }

        @Override
        public long getTime() {
            return last.time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public Map<String, Object> getExtension() {
            synchronized (MsgService.this) {
                return extensions.get(contactId);
            }
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            synchronized (MsgService.this) {
                extensions.put(contactId, extension);
            }
        }
    }
}
