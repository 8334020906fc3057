/*
 * Opens a Facebook or Instagram page, preferring the installed app and falling back to a web URL.
 * Each start method returns true when an activity was started. The two differ in how they handle
 * failure: Facebook catches any exception, while Instagram catches only ActivityNotFoundException,
 * so other exceptions from it reach the caller.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SocialLinks {
    /**
     * Picks the app URL when the Facebook package lookup succeeds and the web URL on any
     * exception. The intent is not tied to a package, so the system decides which app handles
     * either URL.
     */
    private static Intent buildFacebookIntent(Context context, String facebookAppUrl, String facebookWebUrl) {
        try {
            // throws when the Facebook app is not installed
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse(facebookAppUrl));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(facebookWebUrl));
        }
    }

    public static boolean startInstagram(Activity activity, String appUrl, String webUrl) {
        try {
            // this is the deep link url
            Uri uri = Uri.parse(appUrl);
            // setPackage limits the intent to the Instagram app. If that app is not installed,
            // startActivity throws ActivityNotFoundException and the web URL is tried instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.instagram.android"));
        } catch (ActivityNotFoundException e) {
            // this is the web url
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (ActivityNotFoundException e1) {
                return false;
            }
        }
        return true;
    }

    public static boolean startFacebook(Activity activity, String appUrl, String webUrl) {
        try {
            // Here the fallback is chosen before starting, not after a failed start as with
            // Instagram. Any exception from building or starting the intent returns false.
            activity.startActivity(buildFacebookIntent(activity, appUrl, webUrl));
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
