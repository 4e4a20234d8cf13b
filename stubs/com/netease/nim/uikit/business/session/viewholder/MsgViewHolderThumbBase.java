/*
 * Stand-in for the NIM UIKit's image message holder (the UIKit is not served by any registry):
 * only the thumbnail edge the SDK options ask for.
 */
package com.netease.nim.uikit.business.session.viewholder;

public class MsgViewHolderThumbBase {

    public static int getImageMaxEdge() {
        return 360;
    }
}
