/*
 * Stand-in for UMeng Share's share-board listener (UMeng Share is not served): told which
 * button was tapped; platform is null for a button the caller added.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
