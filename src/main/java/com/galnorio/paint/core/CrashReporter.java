/*
 * Logs exceptions the app survives at error level, under one fixed tag, with the full stack trace.
 */
package com.galnorio.paint.core;

import android.util.Log;

/** Records exceptions that the app survives, in the log. */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void recordException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
