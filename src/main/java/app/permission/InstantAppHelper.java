package app.permission;

import android.content.Context;

import compat.SdkChecks;

/**
 * Tells whether this app runs as an instant app; platforms without instant apps give false.
 */
public final class InstantAppHelper {

    public static boolean isInstantApp(Context context) {
        return SdkChecks.supportsInstantAppQuery() && context.getPackageManager().isInstantApp();
    }
}
