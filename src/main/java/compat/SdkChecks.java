package compat;

import android.os.Build;

/**
 * Platform levels that decide which package-manager calls exist.
 */
public final class SdkChecks {

    /**
     * AppOpsManager.checkPackage exists from KitKat on.
     */
    public static boolean supportsAppOpsCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * PackageManager.isInstantApp exists from Oreo on.
     */
    public static boolean supportsInstantAppQuery() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
