/*
 * Stand-in for UMeng common's UMConfigure. The served jar does not pass the JVM's bytecode
 * verifier that hosts the app here, and its statistics need the maker's servers; this keeps
 * the settings the app starts it with.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    /**
     * All arguments are ignored and only the init status is recorded, whereas UMeng uses them to
     * start its SDK.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
