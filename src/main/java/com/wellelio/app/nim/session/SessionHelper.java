package com.wellelio.app.nim.session;

import com.wellelio.app.nim.session.extension.GiftMsgAttachmentParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * 会话窗口的定制：自定义消息解析
 */
public class SessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new GiftMsgAttachmentParser());
    }
}
