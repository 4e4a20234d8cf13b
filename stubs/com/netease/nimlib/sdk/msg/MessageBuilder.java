/*
 * Stand-in for the NIM SDK's MessageBuilder (the IM SDK is not served by any registry).
 * Messages are built from the logged-in account of the stand-in AuthService.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MsgService.Message(sessionId, sessionType, AuthService.INSTANCE.getLoginAccount(), text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new MsgService.Message(sessionId, sessionType, AuthService.INSTANCE.getLoginAccount(), null, attachment);
    }
}
