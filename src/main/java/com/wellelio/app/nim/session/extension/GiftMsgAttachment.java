package com.wellelio.app.nim.session.extension;

import com.dordatra.baselib.utils.json.JSON;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 礼物消息的附件：礼物名称、赠送人、接收人
 */
public class GiftMsgAttachment implements MsgAttachment {

    public String giftName;
    public String sendName;
    public String receiveName;

    @Override
    public String toJson(boolean send) {
        return JSON.toJSONString(this);
    }
}
