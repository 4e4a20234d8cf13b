/*
 * Stand-in for the NIM SDK's MsgAttachment (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    String toJson(boolean send);
}
