/*
 * Renders a gift message as a one-line notification in the chat list. The base holder inflates the
 * layout named by getContentResId, inflateContentView finds the label, and bindContentView fills
 * it from the message's gift attachment. The wording depends on whether the message was sent or
 * received.
 */
package com.wellelio.app.nim.session.viewholder;

import android.widget.TextView;

import com.wellelio.app.nim.session.extension.GiftMsgAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.owu.owu.R;

public class GiftMsgViewHolderTip extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public GiftMsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        notificationTextView = view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public void bindContentView() {
        // The cast assumes every message routed to this holder carries a GiftMsgAttachment; any
        // other attachment type throws ClassCastException here.
        GiftMsgAttachment attachment = (GiftMsgAttachment) message.getAttachment();
        // Outgoing messages name the receiver, and received messages name the sender; both name
        // the gift.
        if (!isReceivedMessage()) {
            notificationTextView.setText(String.format("送给了“%s”%s", attachment.receiveName, attachment.giftName));
        } else {
            notificationTextView.setText(String.format("“%s”送了%s！", attachment.sendName, attachment.giftName));
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
