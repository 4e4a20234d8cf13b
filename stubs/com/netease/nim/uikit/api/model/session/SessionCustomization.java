/*
 * Stand-in for the NIM UIKit's SessionCustomization (the UIKit is not served by any registry):
 * what the stand-in chat screen adds for a session: action buttons, title-bar option buttons and
 * the check before a message is sent.
 */
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    public ArrayList<BaseAction> actions;

    public ArrayList<OptionsButton> buttons;

    public static abstract class OptionsButton implements Serializable {

        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    public boolean isAllowSendMessage(IMMessage message) {
        return true;
    }
}
