/*
 * Adds a gift button to the chat input panel. A click opens the give-gift dialog for the current
 * session's account, and a successful gift is announced in the chat as a custom message that
 * carries the gift, sender and receiver names.
 */
package com.wellelio.app.nim.session.action;

import com.dordatra.baselib.account.AccountManager;
import com.wellelio.app.gift.response.GiftResponse;
import com.wellelio.app.gift.utils.GiftUtils;
import com.wellelio.app.nim.avchatkit.model.OWuUserInfo;
import com.wellelio.app.nim.cache.OWuUserInfoCache;
import com.wellelio.app.nim.session.extension.GiftMsgAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.owu.owu.R;

/**
 * 发送礼物按钮
 */
public class GiftAction extends BaseAction {
    public GiftAction() {
        super(R.mipmap.ic_nim_chat_gift, R.string.gift_giving);
    }

    @Override
    public void onClick() {
        GiftUtils.showGiveGiftDialog(getActivity(), "b2833cf1b459496593ae9e66db8927a8",
            getAccount(), "", new GiftActionListener() {
                @Override
                public void onGiftSuccess(GiftResponse response) {
                    //接收方用户信息
                    OWuUserInfo receiverInfo = OWuUserInfoCache.getInstance().getUserInfo(getAccount());
                    // If the receiver is not in the local cache, no chat message is sent, even
                    // though the gift itself succeeded.
                    if (receiverInfo != null) {
                        GiftMsgAttachment giftMsgAttachment = new GiftMsgAttachment();
                        giftMsgAttachment.giftName = response.summary;
                        giftMsgAttachment.sendName = AccountManager.getUserInfo().nickName;
                        giftMsgAttachment.receiveName = receiverInfo.getName();
                        // getAccount and getSessionType come from the session this button belongs
                        // to, so the message goes to the chat where the button was pressed.
                        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), giftMsgAttachment);
                        sendMessage(message);
                    }
                }

                @Override
                public void onClose() {

                }
            });
    }
}
