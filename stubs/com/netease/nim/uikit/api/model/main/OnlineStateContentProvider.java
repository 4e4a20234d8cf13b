/*
 * Stand-in for the NIM UIKit's OnlineStateContentProvider (the UIKit is not served by any registry).
 */
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {

    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
