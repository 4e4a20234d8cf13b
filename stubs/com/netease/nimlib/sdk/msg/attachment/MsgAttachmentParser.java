/*
 * Stand-in for the NIM SDK's MsgAttachmentParser (the IM SDK is not served by any registry):
 * turns the JSON of a received custom message back into its attachment.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String attach);
}
