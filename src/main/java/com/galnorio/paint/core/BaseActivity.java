/*
 * Injects each activity through AndroidInjection before AppCompat setup runs, and offers a toggle
 * between the day and night themes.
 */
package com.galnorio.paint.core;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import androidinjection.AndroidInjection;

/** Base of the app's activities. */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate: restoring fragments there already needs the fragment factory.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    /** Switches between the day and the night theme. */
    public void toggleNightMode() {
        // Masking uiMode keeps only the night bits of the current configuration.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only an active night mode switches to day; any other value, including undefined,
        // switches to night. The mode is set as AppCompat's process-wide default, not on this
        // activity alone.
        AppCompatDelegate.setDefaultNightMode(nightMode == Configuration.UI_MODE_NIGHT_YES
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }
}
