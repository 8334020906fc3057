/*
 * Launches MainActivity in different ways and checks injection, which screen it lands on, tracked
 * analytics events, overlays and result reporting. Every launch goes through start, which first
 * clears the analytics event list that all activities share. That way each assertion sees only
 * events from that launch. start then idles the main looper so posted navigation and logging run,
 * and records the controller so tearDown can take it through pause, stop and destroy. destination
 * reads the current navigation destination id from the nav host fragment, and find searches the
 * window's view tree for the first view of a given class.
 */
package com.galnorio.paint.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.App;
import com.galnorio.paint.R;
import com.galnorio.paint.core.view.canvas.Paper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.editor.ActionButtonsView;
import app.editor.ColorPickerToolbarView;
import app.editor.ShapesRecyclerView;
import app.styles.PaperView;
import injection.AppDependencies;
import shapes.ShapeSelectorAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * One list for the whole app, so events from earlier launches in the same test stay in it
     * unless cleared.
     */
    private final List<String> events = FirebaseAnalytics.getInstance(app).getEvents();

    /**
     * Only controllers listed here are destroyed in tearDown; a test that destroys its own must
     * remove it first to avoid a second destroy.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private ActivityController<MainActivity> start(Intent intent) {
        // Cleared before setup, so the events that setup logs are kept.
        events.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Setup can leave posted work behind, such as navigation and tooltip scheduling; idling
        // runs it before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        started.add(controller);
        return controller;
    }

    @After
    public void tearDown() {
        // Each activity is taken through the rest of its lifecycle so none stays resumed after the
        // test.
        for (ActivityController<MainActivity> controller : started) controller.pause().stop().destroy();
    }

    private int destination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void launcherStartInjectsAndShowsThePaintingScreenItsHintsAndThePrivacyDialogOnce() {
        MainActivity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        assertNotNull(app.androidInjector());
        assertEquals(App.StoreType.Google, activity.store);
        assertNotNull(activity.analytics);
        assertNotNull(activity.initializer);
        // The launch must have run the file migration step and recorded it as done in preferences.
        assertTrue(activity.preferences.readBoolean("ps_app_files_migration_done"));
        assertNotNull(activity.trackerProvider.get());
        assertEquals(R.id.paintingFragment, destination(activity));
        // paper, shape toolbar, colour toolbar and action buttons
        assertNotNull(find(activity, PaperView.class));
        assertNotNull(find(activity, Paper.class));
        assertNotNull(find(activity, ShapesRecyclerView.class));
        assertNotNull(find(activity, ColorPickerToolbarView.class));
        assertNotNull(find(activity, ActionButtonsView.class));
        assertTrue(events.contains("screen_opened name=Paper"));
        // The first hint comes through the tooltip manager after the next layout.
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getString(R.string.tooltip_how_to_draw), ((TextView) hint.getContentView()).getText().toString());

        // Exactly one privacy dialog after the first launch.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        start(new Intent(Intent.ACTION_MAIN));
        // A second launch in the same app shows no new dialog, so the dialog is shown once per app
        // and not once per activity.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static <T> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first in pre-order: a view is tested before its children, and the first match in
        // that order is returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // null means no view of that type, which the callers' assertNotNull turns into a failure.
        return null;
    }

    @Test
    public void launcherActionsOpenTheirScreensAndAreTracked() {
        MainActivity activity = start(new Intent("com.example.paint.action.OPEN_SAVED_PAINTINGS")).get();
        assertEquals(R.id.openFileFragment, destination(activity));
        assertTrue(events.contains("shortcut_saved_paintings"));

        activity = start(new Intent("com.example.paint.action.OPEN_TUTORIALS")).get();
        // The tutorials action does not navigate; it starts an outside activity whose data is the
        // channel page.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.youtube.com/channel/example-channel", page.getDataString());
        assertTrue(events.contains("shortcut_open_tutorials"));
    }

    @Test
    public void newAppPackageOpensItsStorePageFromCreateAndNewIntent() {
        // With the new_app_package extra the store page takes over: the activity stays on the
        // painting screen and the saved-paintings shortcut is neither followed nor logged.
        Intent intent = new Intent("com.example.paint.action.OPEN_SAVED_PAINTINGS").putExtra("new_app_package", "com.example.other");
        ActivityController<MainActivity> controller = start(intent);
        assertEquals("market://details?id=com.example.other", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(events.contains("gms_app_page_opened name=FromOnCreate"));
        assertEquals(R.id.paintingFragment, destination(controller.get()));
        assertFalse(events.contains("shortcut_saved_paintings"));

        // The same intent delivered to the running activity opens the store page again and logs it
        // under the new-intent name.
        controller.newIntent(intent);
        assertEquals("market://details?id=com.example.other", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(events.contains("gms_app_page_opened name=FromNewIntent"));
    }

    @Test
    public void recreatedActivityRebuildsItsFragmentsThroughTheInjectedFactory() {
        ActivityController<MainActivity> controller = start(new Intent("com.example.paint.action.OPEN_SAVED_PAINTINGS"));
        // Recreation destroys and rebuilds the activity, restoring its back stack of fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.openFileFragment, destination(controller.get()));
        // The restored fragments must be built by the injected factory, which needs constructor
        // arguments.
        assertTrue(controller.get().getSupportFragmentManager().getFragmentFactory() instanceof AppDependencies);

        // The painting screen restored on the back stack never had a view; finishing ends it cleanly.
        ShadowLog.clear();
        // Removed so that tearDown does not destroy this controller a second time.
        started.remove(controller);
        controller.pause().stop().destroy();
        // Nothing is logged under the crash reporter tag while the restored painting screen, which
        // never had a view, is destroyed.
        assertTrue(ShadowLog.getLogsForTag("CrashReporter").isEmpty());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void allVectorsOverlayOpensFromTheToolbarAndClosesOnBackOrWhenAVectorIsPicked() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        PaperView paper = find(activity, PaperView.class);
        ArrayList<View> entry = new ArrayList<>();
        // The overlay's entry button is found by its content description.
        paper.findViewsWithText(entry, app.getString(R.string.showAllVectors), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        entry.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back closes the overlay first and must not finish the activity.
        activity.onBackPressed();
        assertEquals(0, paper.getOverlayContainer().getChildCount());
        assertFalse(activity.isFinishing());
        entry.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = find(paper.getOverlayContainer(), RecyclerView.class);
        // The grid is measured and laid out by hand at 600 by 600 so it binds view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 600);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, paper.getOverlayContainer().getChildCount());
        // Picking position 3 both closes the overlay and makes that item's shape the paper's
        // selected tool, so the adapter maps it back to index 3.
        assertEquals(3, ((ShapeSelectorAdapter) grid.getAdapter()).indexOf(find(paper, Paper.class).getSelectedShapeToolType()));
    }

    @Test
    public void activityResultsAreReportedByRequestCode() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
        // Request codes 107, 108 and 106 map to screenshot sharing, saved-painting sharing and the
        // feedback email; RESULT_OK reads as succeeded, RESULT_CANCELED as failed.
        activity.onActivityResult(107, Activity.RESULT_OK, null);
        activity.onActivityResult(108, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(106, Activity.RESULT_OK, null);
        // The three events must be the last ones logged, in call order.
        assertEquals(List.of("share_paper_screenshot result=succeeded", "share_saved_painting result=failed",
                "send_feedback_email result=succeeded"), events.subList(events.size() - 3, events.size()));
    }
}
