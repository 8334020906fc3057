/*
 * Static feature checks keyed on Build.VERSION.SDK_INT. Elevation, ovals and isSupported all need
 * API 21, and quick scale needs API 19.
 */
package com.galnorio.paint.core;

import android.os.Build;

/** What the running Android version can do. */
public final class CapabilityChecker {
    private CapabilityChecker() {
    }

    /**
     * LOLLIPOP is API 21.
     */
    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Canvas.drawOval with plain coordinates came with Lollipop. */
    public static boolean isOvalSupported() {
        return isLollipopOrHigher();
    }

    /**
     * Equal to isOvalSupported, so it is true from API 21 on.
     */
    public static boolean isSupported() {
        return isOvalSupported();
    }

    public static boolean isElevationSupported() {
        return isLollipopOrHigher();
    }

    public static boolean isQuickScaleSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Checks nothing that the app needs on the versions it runs on. */
    public static void check() {
    }
}
