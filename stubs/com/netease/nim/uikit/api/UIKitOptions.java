/*
 * Stand-in for the NIM UIKit's UIKitOptions (the UIKit is not served by any registry).
 */
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}
