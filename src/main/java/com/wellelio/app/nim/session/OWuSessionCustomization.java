/*
 * Plugs into the UI kit's session screen and decides for each message whether it may be sent,
 * returning the local anti-spam hook's answer unchanged.
 */
package com.wellelio.app.nim.session;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话界面定制，本地反垃圾检查目前总是允许发送
 */
public class OWuSessionCustomization extends SessionCustomization {

    @Override
    public boolean isAllowSendMessage(IMMessage message) {
        return checkLocalAntiSpam(message);
    }

    private static boolean checkLocalAntiSpam(IMMessage message) {
        return true;
    }
}
