/*
 * Stand-in for the NIM UIKit's MessageRevokeTip (the UIKit is not served by any registry).
 */
package com.netease.nim.uikit.api.wrapper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {

    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        return TextUtils.equals(item.getFromAccount(), revokeAccount) ? "对方撤回了一条消息" : "你撤回了一条消息";
    }
}
