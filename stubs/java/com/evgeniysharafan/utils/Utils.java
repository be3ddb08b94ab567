/*
 * Stand-in for com.evgeniysharafan.utils.Utils, a library that no registry serves: only the member
 * that this app calls, written from its callers.
 */
package com.evgeniysharafan.utils;

import android.os.Handler;
import android.os.Looper;

public final class Utils {

    private Utils() {
    }

    /** Posts the runnable to the main thread, where the app shows its toasts. */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
