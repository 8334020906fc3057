package com.galnorio.paint.core;

import android.util.Log;

// Placeholder on the shapes branch until main's DebugLog lands; main's version wins.
public class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
