/*
 * Wraps a Context to answer package and permission questions. It can read app labels and
 * application or package info, run permission checks, test whether a UID owns a package name, and
 * tell whether the binder caller is an instant app. Each method asks the Context's PackageManager
 * or system services at call time. The only state kept is the Context given at construction.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageChecker {

    protected final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        return context.getPackageManager().getApplicationLabel(applicationInfo);
    }

    /**
     * From KitKat on, AppOpsManager.checkPackage throws SecurityException when the package does
     * not belong to the uid, so reaching the return means a match. Older versions instead scan the
     * package names that the PackageManager lists for the uid.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
                // A missing AppOps service surfaces as a NullPointerException instead of false,
                // because only SecurityException is caught below.
                if (null == appOpsManager) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }

        } else {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            // A null name, or a uid with no packages, counts as no match.
            if (packageName == null || packages == null) {
                return false;
            }
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
            return false;
        }
    }
    public int checkCallingOrSelfPermission(String perm) {
        return context.checkCallingOrSelfPermission(perm);
    }

    public int checkPermission(String perm, String packageName) {
        return context.getPackageManager().checkPermission(perm, packageName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);

    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);

    }

    /**
     * When the binder caller is this same process, the answer is this app's own instant status.
     * Otherwise, on Android O and later, the caller's uid is mapped to a package name and that
     * package is checked. Before O, or when the uid has no name, the result is false.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppHelper.isInstantApp(context);
        } else if (PlatformVersion.isAtLeastO()) {
            String callingPackageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callingPackageName != null) {
                return context.getPackageManager().isInstantApp(callingPackageName);
            }
        }
        return false;
    }
}
