/*
 * Stand-in for the NIM UIKit's ContactProvider (the UIKit is not served by any registry).
 */
package com.netease.nim.uikit.api.model.contact;

import java.util.List;

public interface ContactProvider {

    List<String> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getAlias(String account);

    boolean isMyFriend(String account);
}
