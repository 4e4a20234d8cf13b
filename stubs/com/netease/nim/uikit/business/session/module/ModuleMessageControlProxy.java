/*
 * Stand-in for the forked NIM UIKit's ModuleMessageControlProxy (the UIKit is not served by any
 * registry): what a send gate may do with a message on the stand-in chat screen: send it, show it
 * in the list, or show a tip instead.
 */
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleMessageControlProxy {

    void onControlSendMessage(IMMessage message);

    void onControlMessageListPanel(IMMessage message);

    void onControlTipMessage(IMMessage message, String tip);
}
