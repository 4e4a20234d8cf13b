/*
 * Stand-in for the NIM SDK's AuthServiceObserver (the IM SDK is not served by any registry).
 * Keeps the online-status observers; AuthService.kickOut tells them the status KICKOUT.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthServiceObserver {

    public static final AuthServiceObserver INSTANCE = new AuthServiceObserver();

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();

    AuthServiceObserver() {
    }

    public void reset() {
        statusObservers.clear();
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }

    void notifyStatus(StatusCode status) {
        for (Observer<StatusCode> observer : statusObservers) {
            observer.onEvent(status);
        }
    }
}
