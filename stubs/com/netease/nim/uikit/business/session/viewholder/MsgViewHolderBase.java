/*
 * Stand-in for the NIM UIKit's MsgViewHolderBase (the UIKit is not served by any registry): the
 * row of a custom message on the stand-in chat screen. The row is the holder's content layout,
 * centred when it is a middle item, else on the side of its sender.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public View bindView(ViewGroup parent, IMMessage message) {
        this.message = message;
        view = LayoutInflater.from(parent.getContext()).inflate(getContentResId(), parent, false);
        inflateContentView();
        bindContentView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = isMiddleItem() ? Gravity.CENTER_HORIZONTAL : isReceivedMessage() ? Gravity.START : Gravity.END;
        view.setLayoutParams(params);
        return view;
    }

    abstract public void inflateContentView();

    abstract public void bindContentView();

    abstract public int getContentResId();

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isReceivedMessage() {
        return !TextUtils.equals(message.getFromAccount(), AuthService.INSTANCE.getLoginAccount());
    }
}
