package com.galnorio.paint.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.view.canvas.Paper;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

// Tall enough for the whole drawer menu to be laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DrawerMenuTest {
    private MainActivity activity;
    private NavHostFragment host;
    private List<String> events;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        events = FirebaseAnalytics.getInstance(activity).getEvents();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static <T extends View> T find(View view, Class<T> type, String tooltip) {
        if (type.isInstance(view) && (tooltip == null || tooltip.equals(view.getTooltipText()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, tooltip);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void pick(String menuItem) {
        find(activity.findViewById(R.id.drawerContainer), View.class, menuItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View screen() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    @Test
    public void licencesPageLoadsItsAssetAndItsButtonsSeeAllAndGoBack() {
        pick("Software licenses");
        assertEquals(R.id.softwareLicenseFragment, host.getNavController().getCurrentDestination().getId());
        WebView page = screen().findViewById(R.id.webView);
        assertEquals("file:///android_asset/licenses/software_licenses.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(events.contains("screen_opened name=Software licenses"));

        screen().findViewById(R.id.seeAllButton).performClick();
        assertEquals(OssLicensesMenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        screen().findViewById(R.id.backArrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.paintingFragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void savedPaintingIsOpenedOnThePaintingScreenAfterDoneOnTheOpenFileScreen() {
        String saved = find(screen(), Paper.class, null).getName();
        pick("Save painting");
        assertEquals(R.id.openFileFragment, host.getNavController().getCurrentDestination().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView list = screen().findViewById(R.id.filesList);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageCard).performClick();
        screen().findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.paintingFragment, host.getNavController().getCurrentDestination().getId());
        assertEquals(saved, find(screen(), Paper.class, null).getName());
        assertTrue(events.contains("open_saved_paper result=succeeded"));
    }
}
