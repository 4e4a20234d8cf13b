/*
 * Stand-in for the NIM UIKit's one-to-one chat screen (the UIKit is not served by any registry),
 * built in code: a title bar with the peer's name and the session's option buttons, the session's
 * messages from the stand-in IM service, one button per registered action, and an input with a
 * send button. Each outgoing message, typed or from an action, passes the session's
 * isAllowSendMessage and then the registered ModuleSendMessageProxy, which decides through this
 * screen (the ModuleMessageControlProxy) whether it is sent, shown or answered with a tip.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.ModuleMessageControlProxy;
import com.netease.nim.uikit.business.session.module.ModuleSendMessageProxy;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class P2PMessageActivity extends Activity implements ModuleMessageControlProxy {

    public static final String EXTRA_ACCOUNT = "account";

    private String account;
    private BaseMultiItemFetchLoadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        TextView title = new TextView(this);
        IUserInfoProvider provider = NimUIKit.getUserInfoProvider();
        UserInfo user = provider == null ? null : provider.getUserInfo(account);
        title.setText(user == null ? account : user.getName());
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (customization != null && customization.buttons != null) {
            for (SessionCustomization.OptionsButton option : customization.buttons) {
                ImageButton button = new ImageButton(this);
                button.setImageResource(option.iconId);
                button.setOnClickListener(v -> option.onClick(this, v, account));
                titleBar.addView(button);
            }
        }
        root.addView(titleBar);

        ScrollView scroll = new ScrollView(this);
        LinearLayout messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        adapter = new BaseMultiItemFetchLoadAdapter(messageList);

        LinearLayout actionBar = new LinearLayout(this);
        if (customization != null && customization.actions != null) {
            for (BaseAction action : customization.actions) {
                action.setActivity(this);
                Button button = new Button(this);
                button.setText(action.getTitleId());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setOnClickListener(v -> action.onClick());
                actionBar.addView(button);
            }
        }
        root.addView(actionBar);

        LinearLayout inputBar = new LinearLayout(this);
        EditText input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(input.getText())) {
                sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, input.getText().toString()));
                input.setText(null);
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.clearUnreadCount(account, SessionTypeEnum.P2P);
        adapter.clear();
        for (IMMessage message : msgService.queryMessageListBlock(account)) {
            adapter.add(message);
        }
    }

    public String getAccount() {
        return account;
    }

    public void sendMessage(IMMessage message) {
        SessionCustomization customization = NimUIKit.getCommonP2PSessionCustomization();
        if (customization != null && !customization.isAllowSendMessage(message)) {
            return;
        }
        ModuleSendMessageProxy proxy = NimUIKit.getModuleSendMessageProxy();
        if (proxy == null || !proxy.sendMessage(this, message, this)) {
            onControlSendMessage(message);
            onControlMessageListPanel(message);
        }
    }

    @Override
    public void onControlSendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        ModuleSendMessageProxy proxy = NimUIKit.getModuleSendMessageProxy();
        if (proxy != null) {
            proxy.onSuccess(this, message);
        }
    }

    @Override
    public void onControlMessageListPanel(IMMessage message) {
        adapter.add(message);
    }

    @Override
    public void onControlTipMessage(IMMessage message, String tip) {
        adapter.addTip(tip);
    }
}
