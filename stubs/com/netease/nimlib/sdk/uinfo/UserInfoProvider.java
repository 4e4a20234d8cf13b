/*
 * Stand-in for the NIM SDK's user-info provider interface (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {

    UserInfo getUserInfo(String account);
}
