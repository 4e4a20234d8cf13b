/*
 * Stand-in for the NIM SDK's NimUserInfo (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
