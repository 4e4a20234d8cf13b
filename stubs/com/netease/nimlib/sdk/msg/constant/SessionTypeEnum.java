/*
 * Stand-in for the NIM SDK's SessionTypeEnum (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * NIM's enum has more session types, such as ChatRoom; only these two exist here.
 */
public enum SessionTypeEnum {
    P2P,
    Team
}
