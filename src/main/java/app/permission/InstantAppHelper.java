/*
 * Asks the package manager whether this app runs as an instant app. The platform version is
 * checked first because isInstantApp exists only from Android O.
 */
package app.permission;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Tells whether this app runs as an instant app; platforms without instant apps give false.
 */
public final class InstantAppHelper {

    public static boolean isInstantApp(Context context) {
        return PlatformVersion.isAtLeastO() && context.getPackageManager().isInstantApp();
    }
}
