/*
 * Stand-in for the forked NIM UIKit's ModuleSendMessageProxy (the UIKit is not served by any
 * registry): the gate the stand-in chat screen passes each outgoing message through. Returning
 * true means the gate decides, through the control proxy, what becomes of the message.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleSendMessageProxy {

    boolean sendMessage(Activity activity, IMMessage message, ModuleMessageControlProxy proxy);

    void onSuccess(Activity activity, IMMessage message);
}
