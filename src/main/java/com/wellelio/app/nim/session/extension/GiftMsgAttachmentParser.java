package com.wellelio.app.nim.session.extension;

import com.dordatra.baselib.utils.json.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 收到的自定义消息解析为礼物附件
 */
public class GiftMsgAttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        return JSON.parseObject(attach, GiftMsgAttachment.class);
    }
}
