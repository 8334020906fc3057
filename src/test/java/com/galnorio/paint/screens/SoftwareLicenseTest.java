/*
 * Checks the drawer's software licenses entry from end to end in a real MainActivity. menuItem
 * finds the entry by walking the view tree depth-first for a view whose tooltip text equals the
 * title. Clicking it must navigate to the licenses screen, load the bundled licenses asset in its
 * WebView and log a screen event. The screen's see-all button must start OssLicensesMenuActivity,
 * and its back arrow must return to the painting screen.
 */
package com.galnorio.paint.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;

import com.galnorio.paint.R;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Tall enough for the whole drawer menu to be laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SoftwareLicenseTest {

    private static View menuItem(View view, String title) {
        // Comparing title to the tooltip is null-safe, since most views have no tooltip.
        if (title.equals(view.getTooltipText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuItem(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        // null when no view matches, so a missing entry fails at performClick.
        return null;
    }

    @Test
    public void drawerMenuOpensTheLicencesPageWhoseButtonsSeeAllAndGoBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity activity = controller.get();
        // Matching on the English title ties this test to the default strings.
        menuItem(activity.findViewById(R.id.drawerContainer), "Software licenses").performClick();
        // Idling lets the navigation triggered by the click complete.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertEquals(R.id.softwareLicenseFragment, host.getNavController().getCurrentDestination().getId());

        // The nav host's primary navigation fragment is the screen currently shown, so its view
        // holds the page and buttons.
        View screen = host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
        WebView page = screen.findViewById(R.id.webView);
        // getLastLoadedUrl returns the last URL passed to loadUrl on this WebView.
        assertEquals("file:///android_asset/licenses/software_licenses.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(FirebaseAnalytics.getInstance(activity).getEvents().contains("screen_opened name=Software licenses"));

        screen.findViewById(R.id.seeAllButton).performClick();
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.backArrow).performClick();
        // Idled so the back navigation completes before the destination is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.paintingFragment, host.getNavController().getCurrentDestination().getId());
        // Destroyed here because this test has no tearDown of its own.
        controller.pause().stop().destroy();
    }
}
