/*
 * Stand-in for the NIM SDK's login status (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED,
    KICKOUT
}
