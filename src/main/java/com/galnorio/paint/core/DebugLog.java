/*
 * Writes debug-level log lines under the caller's tag.
 */
package com.galnorio.paint.core;

import android.util.Log;

/** Debug messages, in the log. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
