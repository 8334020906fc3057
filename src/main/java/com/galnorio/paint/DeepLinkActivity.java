/*
 * Handles an incoming app link. onCreate shows its layout, takes the "al_applink_data" bundle from
 * the launching intent, reads its "target_url" string and parses it into a Uri. Only when both the
 * bundle and the string exist does it log the URL and start MainActivity. Otherwise the activity
 * stays on its own layout.
 */
package com.galnorio.paint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.galnorio.paint.screens.MainActivity;

public class DeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_deep_link);

            // Get AppLink data
            Bundle appLinkData = getAppLinkData(getIntent());

            Uri targetUrl = null;
            if (appLinkData != null) {
                String targetUrlString = appLinkData.getString("target_url");
                if (targetUrlString != null) {
                    targetUrl = Uri.parse(targetUrlString);
                }
            }

            if (targetUrl != null) {
                Log.i("PaintShapes", "App Link Target URL: " + targetUrl.toString());
                MainActivity.start(this);
            }

    }

    /**
     * Returns null when the intent carries no bundle under that key, which onCreate treats as no
     * link.
     */
    public static Bundle getAppLinkData(Intent intent) {
        return intent.getBundleExtra("al_applink_data");
    }
}
