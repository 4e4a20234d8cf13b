/*
 * Stand-in for UMeng push's IUmengRegisterCallback (the push SDK needs its maker's servers and
 * its AAR carries Android native libraries).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
