/*
 * Starts DeepLinkActivity with a view intent and checks what it launches. With app link data
 * naming a target URL it starts MainActivity as a fresh task. With no data or an empty bundle it
 * starts nothing.
 */
package com.galnorio.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galnorio.paint.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    private Intent started(Bundle appLinkData) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.drawingapp.example/open"));
        if (appLinkData != null) link.putExtra("al_applink_data", appLinkData);
        // getNextStartedActivity gives null when the activity launched nothing.
        return shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
    }

    @Test
    public void appLinkTargetStartsMainActivityInANewTaskAndNothingElseDoes() {
        Bundle data = new Bundle();
        data.putString("target_url", "https://www.drawingapp.example/open");
        Intent main = started(data);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the new task replaces any existing
        // one and no other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());

        assertNull(started(null));
        // An empty al_applink_data bundle has no target_url, so it is treated the same as no data
        // at all.
        assertNull(started(new Bundle()));
    }
}
