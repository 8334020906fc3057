/*
 * Runs the whole app in an 800 by 480 landscape window to check painting files. It covers saving
 * through the drawer menu, reopening from the file list, the failure paths of saving and sharing,
 * an instant-app install prompt, and restoring paper, favourites and tool after the activity is
 * recreated. setUp() moves RxJava's io and computation work onto the calling thread, builds a
 * visible MainActivity and empties the paper; tearDown() destroys it and resets RxJava. Helpers
 * find views depth-first, draw with raw touch events, compare drawings through the paper's JSON,
 * and click menu rows or cards by adapter position once idle() has laid them out.
 */
package com.galnorio.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.core.view.canvas.Paper;
import com.galnorio.paint.menu.PaintingDrawerLayout;
import com.galnorio.paint.screens.MainActivity;
import com.galnorio.paint.screens.OpenFileFragmentTest;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.editor.ShapesRecyclerView;
import app.storage.PaintingStorage;
import io.reactivex.plugins.RxJavaPlugins;
import model.ThemeData;
import io.reactivex.schedulers.Schedulers;
import shapes2.ShapeManager;
import shapes2.ShapeType;

/** Saving, opening, sharing and restoring paintings through the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SavedPaintingsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Trampoline runs scheduled work at once on the calling thread, so saving, loading and
        // exporting finish inside the click that starts them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        OpenFileFragmentTest.forgetFileProviderRoots();
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        activity = controller.get();
        idle();
        // The shape manager is one per process, so shapes of an earlier test are still in it.
        paper().clearPaper();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The plugin handlers are static, so without the reset they would carry into later tests
        // in the same process.
        RxJavaPlugins.reset();
    }

    private void idle() {
        // Runs posted work first, then lays the window out by hand.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so 800 by 480 matches the configured screen. RecyclerView
        // binds rows only during layout, and findViewHolderForAdapterPosition returns null for
        // rows that aren't bound.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 480);
    }

    /**
     * Returns the first match in depth-first order, parent before children, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Paper paper() {
        return find(activity.getWindow().getDecorView(), Paper.class);
    }

    /**
     * Down at (x, 100), then one move and an up at (x + 60, 160): a 60 by 60 drag with the given
     * tool. For x = 100 the drag spans 100 to 160.
     */
    private void draw(ShapeType type, float x) {
        Paper paper = paper();
        paper.setShape(type);
        long t = SystemClock.uptimeMillis();
        paper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 60, 160, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + 60, 160, 0));
    }

    /**
     * The paper's whole JSON as a string, compared to tell drawings apart.
     */
    private String shapes() {
        return paper().getJSONParcel().toString();
    }

    /**
     * Picks a row of the drawer's list by adapter position; the tests use 2 to save and 3 to open
     * a painting. A row that isn't bound gives a null holder, and the click throws.
     */
    private void clickMenu(int position) {
        RecyclerView menu = find(activity.getWindow().getDecorView(), PaintingDrawerLayout.class);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks the image card inside the first row of the file list, not the row itself.
     */
    private void selectFirstCard() {
        RecyclerView files = activity.findViewById(R.id.filesList);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageCard).performClick();
        idle();
    }

    @Test
    public void saveListsThePaintingAndOpeningItBringsItsShapesBack() {
        draw(ShapeType.RECTANGLE, 100);
        draw(ShapeType.CIRCLE_FILLED, 300);
        String name = paper().getName();
        // Kept to show both that cancelling leaves the paper alone and that opening restores it.
        String saved = shapes();

        // Saving shows a toast and writes a .png and a .psh named after the painting under
        // Paintings in the external files dir. It then shows the file list with the one painting.
        clickMenu(2);
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        File dir = new File(activity.getExternalFilesDir(null), "Paintings");
        assertTrue(new File(dir, name + ".png").exists());
        assertTrue(new File(dir, name + ".psh").exists());
        RecyclerView files = activity.findViewById(R.id.filesList);
        assertEquals(1, files.getAdapter().getItemCount());

        // Cancelling the list leaves the paper's shapes as they were.
        click(R.id.cancelButton);
        assertEquals(saved, shapes());
        // A third, unsaved shape makes the reload visible: 3 shapes before, 2 after.
        draw(ShapeType.TRIANGLE, 500);
        assertEquals(3, paper().getShapesCount());

        clickMenu(3);
        selectFirstCard();
        // Done loads the chosen painting in place of the paper, restoring its shapes and its name.
        click(R.id.doneButton);
        assertEquals(2, paper().getShapesCount());
        assertEquals(saved, shapes());
        assertEquals(name, paper().getName());
    }

    @Test
    public void openingAPaintingWithAShapeThisVersionLacksSaysSo() throws Exception {
        PaintingStorage storage = new PaintingStorage(activity);
        // Writes the current paper's files under this name, so the file list shows a card for it.
        storage.exportToPaintings(paper(), "IMG_Drawing_1");
        // Replaces that painting's stored data with favourites, a selected tool, and a paper whose
        // only shape has a type no ShapeType has.
        storage.savePainting(new ThemeData("IMG_Drawing_1", new JSONObject("{\"colors\":[-16776961]}"),
                new JSONObject("{\"button_selected_name\":\"TRIANGLE_FILLED\"}"),
                new JSONObject("{\"paper_shapes_list\":[{\"shape_type\":\"SPIRAL\"}]}")), activity);
        clickMenu(3);
        selectFirstCard();
        click(R.id.doneButton);
        // Loading reports the unsupported shape with a toast, but the name is still applied.
        assertEquals(activity.getString(R.string.unsupported_shapes_message), ShadowToast.getTextOfLatestToast());
        assertEquals("IMG_Drawing_1", paper().getName());
        // Favourites and the selected tool still come back when the paper fails.
        assertEquals(ShapeType.TRIANGLE_FILLED, paper().getSelectedShapeToolType());
        ((ViewGroup) activity.findViewById(R.id.favoritesColorContainer)).getChildAt(0).performClick();
        assertEquals(Color.BLUE, paper().getCurrentColor());
    }

    @Test
    public void aFailedSaveStaysOnThePaperAndInAnInstantAppOffersTheInstall() throws Exception {
        // A plain file where the Paintings directory belongs makes the save fail.
        assertTrue(new File(activity.getExternalFilesDir(null), "Paintings").createNewFile());
        clickMenu(2);
        // A failed save shows no toast and no file list, so the paper stays on screen.
        assertNull(ShadowToast.getLatestToast());
        assertNull(activity.findViewById(R.id.filesList));
        // The dialog already showing is the privacy dialog of a fresh start. It is kept to tell
        // the save prompt apart from it.
        Dialog privacy = ShadowDialog.getLatestDialog();

        // Flagging the package as an instant app changes what the next failed save does.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        clickMenu(2);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The install prompt must be a new dialog, not the earlier one.
        assertNotSame(privacy, prompt);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Its positive button opens the store page for this package, with a referrer that names
        // the save button.
        assertEquals("market://details?id=" + activity.getPackageName() + "&referrer=instant_save_button",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareExportsThePaperToShareOrSaysItFailed() throws Exception {
        draw(ShapeType.RECTANGLE, 100);
        // A plain file named Share in the external cache dir blocks the folder the export writes
        // into.
        File share = new File(activity.getExternalCacheDir(), "Share");
        assertTrue(share.createNewFile());
        click(R.id.buttonShare);
        // The export fails: an error dialog with this title appears and no activity is started.
        assertEquals(activity.getString(R.string.share_error_title),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With the blocking file gone, the same click exports and starts an activity for a result.
        assertTrue(share.delete());
        click(R.id.buttonShare);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(107, started.requestCode);
        // The started intent carries the send intent in EXTRA_INTENT. Its stream is a content URI
        // under the app's file-provider authority.
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.paint", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + paper().getName() + ".png"));
        // The exported image is written to the Share folder under the painting's name.
        assertTrue(new File(share, paper().getName() + ".png").exists());
    }

    @Test
    public void paperFavouriteColourAndToolSurviveRecreation() {
        RecyclerView tools = find(activity.getWindow().getDecorView(), ShapesRecyclerView.class);
        // Picks the tool at adapter position 2; the assertions after recreation show it is
        // TRIANGLE_FILLED.
        tools.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        click(R.id.colorPickerSquare);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.hueBar)).setProgress(200);
        ((SeekBar) picker.findViewById(R.id.saturationBar)).setProgress(100);
        ((SeekBar) picker.findViewById(R.id.valueBar)).setProgress(100);
        // Hue 200 at full saturation and value gives the picked colour, HSVToColor(200, 1, 1). The
        // last assertion shows it also became the first favourite.
        picker.findViewById(R.id.newColorPanel).performClick();
        int picked = paper().getCurrentColor();
        assertEquals(Color.HSVToColor(new float[]{200, 1, 1}), picked);
        // Draws with the picked tool and colour, then adds a filled heart, for two shapes.
        draw(paper().getSelectedShapeToolType(), 100);
        draw(ShapeType.HEART_FILLED, 300);
        String shapes = shapes();
        assertEquals(2, paper().getShapesCount());

        Bundle state = new Bundle();
        // Saves instance state into the bundle, then tears the activity down the way the system
        // would.
        controller.saveInstanceState(state).pause().stop().destroy();
        // A new process starts with an empty shape manager.
        ShapeManager.getInstance().clear();
        // setup(state) hands the bundle to the new activity's creation. visible() is not called,
        // but idle() still lays the window out.
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        activity = controller.get();
        idle();
        assertEquals(shapes, shapes());
        // The restored paper is out of edit mode: delete shows the enabled undo icon and edit
        // shows the move icon.
        assertEquals(R.drawable.ic_undo, shadowOf(((ImageView) activity.findViewById(R.id.buttonDelete)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_move, shadowOf(((ImageView) activity.findViewById(R.id.buttonEdit)).getDrawable()).getCreatedFromResId());
        assertEquals(ShapeType.TRIANGLE_FILLED, paper().getSelectedShapeToolType());
        // Black is set first, so the swatch visibly brings back the picked colour.
        paper().setCurrentColor(Color.BLACK);
        ((ViewGroup) activity.findViewById(R.id.favoritesColorContainer)).getChildAt(0).performClick();
        assertEquals(picked, paper().getCurrentColor());
    }
}
