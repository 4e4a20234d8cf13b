/*
 * Stand-in for the NIM SDK's UserInfo (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {

    String getAccount();

    String getName();

    String getAvatar();
}
