package com.galnorio.paint.core;

import android.util.Log;

// Placeholder on the shapes branch until main's CrashReporter lands; main's version wins.
public class CrashReporter {
    public static void recordException(Throwable t) {
        Log.w("CrashReporter", t);
    }
}
