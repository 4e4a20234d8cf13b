/*
 * Stand-in for the NIM UIKit's SimpleCallback (the UIKit is not served by any registry).
 */
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {

    void onResult(boolean success, T result, int code);
}
