/*
 * A single callback that takes no arguments, so implementors can be passed as a lambda.
 */
package com.wellelio.app.main.view;

public interface CountDownCallBack {

    void onCountDownCallBack();

}
