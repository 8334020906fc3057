/*
 * Checks what the packaged manifest and assets give the app under Robolectric: the launcher action
 * and the two shortcut actions each resolve to the main activity, and the licences page ships as
 * an asset.
 */
package com.galnorio.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherAndShortcutActionsReachMainActivityAndLicencesShip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String action : new String[]{Intent.ACTION_MAIN,
                "com.example.paint.action.OPEN_SAVED_PAINTINGS", "com.example.paint.action.OPEN_TUTORIALS"}) {
            // setPackage keeps the query to this app, so activities of other packages can't answer
            // the action.
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            // With no match, get(0) throws instead of failing the assertion. The action is the
            // failure message, so a failure names the entry.
            assertEquals(action, "com.galnorio.paint.screens.MainActivity", found.get(0).activityInfo.name);
        }
        // try-with-resources closes the asset stream even when the assertion fails.
        try (InputStream in = context.getAssets().open("licenses/software_licenses.html")) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("Apache License"));
        }
    }
}
