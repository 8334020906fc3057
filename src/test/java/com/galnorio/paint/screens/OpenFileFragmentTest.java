/*
 * Tests OpenFileFragment in a bare BaseActivity under NoInjectionApp, building it directly with
 * its collaborators. setUp routes RxJava's io and computation schedulers to trampoline so storage
 * work runs without background threads. Results still appear only after list() idles the main
 * looper, which is why the progress bar is visible right after open. save writes two files per
 * painting into the Paintings folder: a PNG thumbnail exported from a 60 by 40 green view and the
 * painting data. list lays out the RecyclerView so view holders exist for clicks. The tests cover
 * selection toggling the three actions, deletion behind a confirmation dialog, and sharing the
 * thumbnail through the FileProvider.
 */
package com.galnorio.paint.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialog.AnalyticsLogger;
import app.papers.ui.FileSelectionRelay;
import app.storage.PaintingStorage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import model.ThemeData;

@RunWith(RobolectricTestRunner.class)
@Config(application = app.NoInjectionApp.class)
public class OpenFileFragmentTest {
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;
    private PaintingStorage storage;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        // The same storage instance is handed to the fragment, so files saved here are the ones it
        // lists.
        storage = new PaintingStorage(activity.getApplication());
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the folders of the first test that shared; each test has its own. */
    public static void forgetFileProviderRoots() {
        try {
            // sCache is a private static field, looked up by name; if the library renames it, the
            // lookup throws and the test fails.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Failing here is preferred to running with folders left over from another test.
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        // AppCompat keeps live activities in a static list shared by all tests; this one leaves none there.
        controller.pause().stop().destroy();
        // Restores the default schedulers so later tests do not inherit trampoline.
        RxJavaPlugins.reset();
    }

    private void save(String name) throws Exception {
        View paper = new View(activity);
        paper.setBackgroundColor(Color.GREEN);
        // layout sets 60 by 40 bounds without measuring, giving the exported thumbnail a non-empty
        // size.
        paper.layout(0, 0, 60, 40);
        storage.exportToPaintings(paper, name);
        // Only the name is set on ThemeData; this writes the painting data file beside the
        // thumbnail.
        storage.savePainting(new ThemeData(name, null, null, null), activity);
    }

    private OpenFileFragment open() {
        OpenFileFragment fragment = new OpenFileFragment(activity, new AnalyticsLogger(activity), new FileSelectionRelay(), storage);
        // commitNow adds the fragment synchronously, so its views can be found as soon as open
        // returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView list() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) find(R.id.filesList);
        // An exact 600 by 800 size plus layout makes the list bind holders for the cards that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        return list;
    }

    private void clickCard(RecyclerView list, int position) {
        // The click goes to the imageCard inside the item, not to the item view; list() then idles
        // and lays out again so the new state is drawn.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageCard).performClick();
        list();
    }

    private void assertActionsEnabled(boolean enabled) {
        // The done, delete and share buttons are always checked together; they share one enabled
        // state.
        assertEquals(enabled, find(R.id.doneButton).isEnabled());
        assertEquals(enabled, find(R.id.deleteButton).isEnabled());
        assertEquals(enabled, find(R.id.shareButton).isEnabled());
    }

    @Test
    public void listsThumbnailsAndOneSelectedCardEnablesTheActions() throws Exception {
        save("IMG_Drawing_100");
        save("IMG_Drawing_200");
        OpenFileFragment fragment = open();
        assertEquals(View.VISIBLE, find(R.id.progressBar).getVisibility());
        RecyclerView list = list();
        assertEquals(View.GONE, find(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, find(R.id.emptyView).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // No card starts selected.
        assertActionsEnabled(false);
        android.widget.ImageView thumbnail = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView);
        assertNotNull(thumbnail.getDrawable());

        clickCard(list, 1);
        assertActionsEnabled(true);
        clickCard(list, 0);
        // Card 0 is clicked twice after card 1; the second click on the same card clears the
        // selection and turns the actions off.
        clickCard(list, 0);
        assertActionsEnabled(false);
        clickCard(list, 0);
        assertActionsEnabled(true);

        // The screen closed with a card selected comes back with its actions off while it loads.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(View.VISIBLE, find(R.id.progressBar).getVisibility());
        assertActionsEnabled(false);
    }

    @Test
    public void deleteAsksFirstThenRemovesBothFilesAndTheCard() throws Exception {
        save("IMG_Drawing_100");
        open();
        RecyclerView list = list();
        // Both the thumbnail and the painting data file live in this folder, so a fully saved
        // painting counts as two entries.
        File dir = new File(activity.getExternalFilesDir(null), "Paintings");
        clickCard(list, 0);
        // A thumbnail that cannot be deleted keeps the card.
        assertTrue(new File(dir, "IMG_Drawing_100.png").delete());
        find(R.id.deleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmDialog).performClick();
        assertEquals(1, list().getAdapter().getItemCount());

        // Saving again restores the thumbnail; card 0 is still selected, so delete works without
        // another click.
        save("IMG_Drawing_100");
        find(R.id.deleteButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Opening the dialog alone deletes nothing: both files are still there.
        assertEquals(2, dir.list().length);

        dialog.findViewById(R.id.confirmDialog).performClick();
        list();
        // Confirming removes both files, the card, and the selection, and shows the empty view.
        assertEquals(0, dir.list().length);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, find(R.id.emptyView).getVisibility());
        assertActionsEnabled(false);
    }

    @Test
    public void shareSendsTheThumbnailThroughTheFileProvider() throws Exception {
        save("IMG_Drawing_100");
        open();
        RecyclerView list = list();
        clickCard(list, 0);
        find(R.id.shareButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 108 is the request code that MainActivity reports as saved-painting sharing.
        assertEquals(108, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI's authority must be the app's FileProvider authority.
        assertEquals("com.example.paint", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/IMG_Drawing_100.png"));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
