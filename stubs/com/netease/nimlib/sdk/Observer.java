/*
 * Stand-in for the NIM SDK's Observer (the IM SDK is not served by any registry).
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
