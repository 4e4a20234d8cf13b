/*
 * Stand-in for the NIM SDK's NotificationFoldStyle (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL,
    EXPAND
}
