/*
 * Tells whether the calling thread is the main thread by comparing its Looper with the main
 * Looper.
 */
package com.nd.sdp.android.lifecycle.util;

import android.os.Looper;

public final class Util {

    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }
}
