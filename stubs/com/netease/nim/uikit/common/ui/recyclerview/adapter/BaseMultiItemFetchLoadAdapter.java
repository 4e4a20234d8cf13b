/*
 * Stand-in for the NIM UIKit's multi-type message list adapter (the UIKit is not served by any
 * registry): fills the stand-in chat screen's list, one row a message. A message with a custom
 * attachment is shown by the view holder registered for the attachment's class
 * (NimUIKit.registerMsgItemViewHolder), other messages as their text.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class BaseMultiItemFetchLoadAdapter {

    private final LinearLayout list;

    public BaseMultiItemFetchLoadAdapter(LinearLayout list) {
        this.list = list;
    }

    public void clear() {
        list.removeAllViews();
    }

    public void add(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = message.getAttachment() == null ? null
                : NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
        if (holder == null) {
            boolean mine = TextUtils.equals(message.getFromAccount(), AuthService.INSTANCE.getLoginAccount());
            addText(message.getContent(), mine ? Gravity.END : Gravity.START);
            return;
        }
        try {
            list.addView(holder.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this).bindView(list, message));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addTip(String tip) {
        addText(tip, Gravity.CENTER_HORIZONTAL);
    }

    private void addText(String text, int gravity) {
        TextView item = new TextView(list.getContext());
        item.setText(text);
        item.setGravity(gravity);
        list.addView(item);
    }
}
