/*
 * Stand-in for the NIM UIKit's BaseAction (the UIKit is not served by any registry): one button
 * of the stand-in chat screen; the screen hands it the session when it opens, and a message the
 * action sends takes the screen's send path, like a typed one.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    private transient P2PMessageActivity activity;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setActivity(P2PMessageActivity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return activity.getAccount();
    }

    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    protected void sendMessage(IMMessage message) {
        activity.sendMessage(message);
    }

    public abstract void onClick();
}
