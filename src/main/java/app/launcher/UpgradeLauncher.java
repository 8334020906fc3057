/*
 * Builds view and send intents for outside pages and file shares, and starts them from the given
 * Context or Activity. Every open path goes through openUrl into start. Each method turns a
 * missing handler, ActivityNotFoundException, into a false result instead of a crash.
 */
package app.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens pages outside the app (web pages, videos, the store) and shares files. Each method reports
 * whether an activity could be started.
 */
public final class UpgradeLauncher {

    public static boolean openUrl(Context context, String url) {
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean playVideo(Context context, String videoId) {
        return openUrl(context, "https://www.youtube.com/watch?v=" + videoId);
    }

    public static boolean openAppPage(Context context, String packageName) {
        // The market scheme needs an app that handles it; when no such app is installed, start
        // returns false.
        return openUrl(context, "market://details?id=" + packageName);
    }

    public static boolean openStorePage(Context context) {
        return openAppPage(context, context.getPackageName());
    }

    /**
     * Instant apps are sent to the store page of the full app; the referrer tells where from.
     */
    public static boolean openInstallPrompt(Activity activity, String referrer) {
        return openUrl(activity, "market://details?id=" + activity.getPackageName() + "&referrer=" + referrer);
    }

    /**
     * 107 is the request code MainActivity reports as a shared paper screenshot.
     */
    public static boolean shareFile(String authority, Activity activity, String path, int titleRes) {
        return shareFile(authority, activity, path, titleRes, 107);
    }

    public static boolean shareFile(String authority, Activity activity, String path, int titleRes, int requestCode) {
        // FileProvider turns the path into a content URI under the given authority, and throws
        // IllegalArgumentException when the path is outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, authority, new File(path));
        // Read permission is granted on the URI so the receiving app can open the file without
        // storage access of its own.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser is started for a result, so the activity receives requestCode when the
            // share screen closes.
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(titleRes)), requestCode);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Common tail of the open methods: it launches the intent and maps a missing handler to false.
     */
    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
