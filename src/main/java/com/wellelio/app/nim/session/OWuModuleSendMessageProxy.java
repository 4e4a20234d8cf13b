/*
 * Holds each outgoing chat message until the server answers a permission check, then releases it
 * through the caller's ModuleMessageControlProxy. When permission is refused, a gift dialog is
 * offered instead; a successful gift releases the original message and then a custom gift message.
 * After a send, onSuccess reports it to the sent-count endpoint.
 */
package com.wellelio.app.nim.session;

import android.app.Activity;
import android.text.TextUtils;

import com.dordatra.baselib.abs.AbsResponse;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.wellelio.app.gift.response.GiftResponse;
import com.wellelio.app.gift.utils.GiftUtils;
import com.wellelio.app.nim.avchatkit.model.OWuUserInfo;
import com.wellelio.app.nim.cache.OWuUserInfoCache;
import com.wellelio.app.nim.owuaction.AuthorityAction;
import com.wellelio.app.nim.owuaction.ChatSentCountAction;
import com.wellelio.app.nim.session.action.GiftActionListener;
import com.wellelio.app.nim.session.extension.GiftMsgAttachment;
import com.netease.nim.uikit.business.session.module.ModuleMessageControlProxy;
import com.netease.nim.uikit.business.session.module.ModuleSendMessageProxy;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class OWuModuleSendMessageProxy implements ModuleSendMessageProxy {

    @Override
    public boolean sendMessage(Activity mActivity, final IMMessage message, final ModuleMessageControlProxy mProxy) {
        // The session id is sent as the target user id.
        RequestTaskUtils.post(AuthorityAction.newInstance(message.getSessionId()), new OnResponseListener<AbsResponse>() {

            @Override
            public void onSucceed(AbsResponse response) {
                // Only the exact string "true" counts as permission; anything else, including
                // null, leads to the gift dialog. A message with a GiftMsgAttachment passes
                // whatever the server answers.
                if (TextUtils.equals(response.result, "true") || message.getAttachment() instanceof GiftMsgAttachment) {
                    //可以发送IM消息
                    mProxy.onControlSendMessage(message);
                    mProxy.onControlMessageListPanel(message);
                }else {
                    // The message waits until the user either gives a gift or closes the dialog;
                    // closing never sends it.
                    GiftUtils.showGiveGiftDialog(mActivity,
                            "28ff1bd38a534b00b7c28b83172c9073",
                            message.getSessionId(), "", new GiftActionListener() {
                        @Override
                        public void onGiftSuccess(GiftResponse response) {
                            //可以发送IM消息
                            mProxy.onControlSendMessage(message);
                            mProxy.onControlMessageListPanel(message);
                            //构建礼物消息
                            sendGiftMsg(response, message, mProxy);
                        }

                        @Override
                        public void onClose() {
                            // The tip text says that users who do not follow each other may send
                            // only five messages.
                            mProxy.onControlTipMessage(message, "未相互关注只可发送五条消息");
                        }
                    });
                }
            }

            // On a failed request the message is not sent; the tip tells why.
            @Override
            public void onError(int responseCode, Throwable exception) {
                mProxy.onControlTipMessage(message, exception.getMessage());
            }
        });
        // The method returns true as soon as the request is posted, before any answer arrives; the
        // callbacks decide whether the message is sent.
        return true;
    }

    /**
     * 构建礼物消息
     */
    private void sendGiftMsg(GiftResponse response, IMMessage message, ModuleMessageControlProxy mProxy) {
        //接收方用户信息
        OWuUserInfo receiverInfo = OWuUserInfoCache.getInstance().getUserInfo(message.getSessionId());
        // If the receiver is not in the local cache, no gift message is built, though the original
        // message has already been released.
        if (receiverInfo != null) {
            GiftMsgAttachment giftMsgAttachment = new GiftMsgAttachment();
            giftMsgAttachment.giftName = response.summary;
            giftMsgAttachment.sendName = AccountManager.getUserInfo().nickName;
            giftMsgAttachment.receiveName = receiverInfo.getName();
            // The gift message reuses the original session id and session type, so it appears in
            // the same conversation.
            IMMessage giftMessage = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), giftMsgAttachment);

            mProxy.onControlSendMessage(giftMessage);
            mProxy.onControlMessageListPanel(giftMessage);
        }
    }

    @Override
    public void onSuccess(Activity mActivity, IMMessage message) {
        // The listener's body is empty, so the count request's result and errors are ignored.
        RequestTaskUtils.post(ChatSentCountAction.newInstance(message.getSessionId()), new OnResponseListener<AbsResponse>() {});
    }
}
