package com.wellelio.app.nim.session;

import android.content.Context;
import android.view.View;

import com.wellelio.app.dynamic.utils.DynamicUtils;
import com.wellelio.app.nim.session.action.GiftAction;
import com.wellelio.app.nim.session.extension.GiftMsgAttachment;
import com.wellelio.app.nim.session.extension.GiftMsgAttachmentParser;
import com.wellelio.app.nim.session.viewholder.GiftMsgViewHolderTip;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.owu.owu.R;

import java.util.ArrayList;

/**
 * 会话窗口的定制：自定义消息解析及显示、礼物按钮、更多按钮（举报）、发送前的权限检查
 */
public class SessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new GiftMsgAttachmentParser());
        NimUIKit.registerMsgItemViewHolder(GiftMsgAttachment.class, GiftMsgViewHolderTip.class);

        SessionCustomization p2pCustomization = new OWuSessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new GiftAction());
        p2pCustomization.actions = actions;
        SessionCustomization.OptionsButton moreButton = new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                DynamicUtils.opNimSessionMore(context, sessionId);
            }
        };
        moreButton.iconId = R.mipmap.ic_oneself_more;
        ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
        buttons.add(moreButton);
        p2pCustomization.buttons = buttons;
        NimUIKit.setCommonP2PSessionCustomization(p2pCustomization);

        NimUIKit.setModuleSendMessageProxy(new OWuModuleSendMessageProxy());
    }
}
