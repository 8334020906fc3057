package com.galnorio.paint.core;

import android.os.Build;

// Placeholder on the shapes branch until main's CapabilityChecker lands; main's version wins.
public class CapabilityChecker {
    public static boolean isOvalSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isQuickScaleSupported() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
