/*
 * Drives the painting screen as MainActivity builds it, on a tall w480dp-h1600dp screen. It covers
 * the action buttons and their icons, the chain of first-use hints, the tool panel, the colour
 * picker and favourites row, the drawer menu with its rating bar, and the privacy dialog. Every
 * test calls start() first: it seeds the stored settings, clears the shared shape manager and the
 * analytics events, and builds a visible activity. tearDown() destroys whatever controller start()
 * last set. Input goes through real clicks and touch events, and idle() runs after them so posted
 * work, dialogs, popups and the drawer's slide settle before the assertions.
 */
package com.galnorio.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.galnorio.paint.core.view.canvas.Paper;
import com.galnorio.paint.drawer.AndroidDrawerLayout;
import com.galnorio.paint.screens.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import app.dialog.AnalyticsLogger;
import app.editor.ActionButtonsView;
import app.editor.ColorPickerToolbarView;
import app.editor.ShapesRecyclerView;
import app.onboarding.TooltipManager;
import app.paint.panel.ToolPanelView;
import app.storage.PaintingStorage;
import monetization.AdManager;
import monetization.Shop;
import net.margaritov.preference.colorpicker.ColorPickerDialog;
import plugins.DefaultToolPlugin;
import shapes.ShapeCatalog;
import shapes2.Shape;
import shapes2.ShapeManager;
import shapes2.ShapeType;

/** The painting screen's controls, driven through the app as MainActivity builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class PaintingScreenTest {
    /**
     * The application Robolectric creates from the manifest is App, so the cast holds.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same stored settings the screen uses. Values written before start()
     * decide what the new screen shows, and values the screen writes can be read back in
     * assertions.
     */
    private final PaintingStorage settings = new PaintingStorage(app);
    /**
     * The list the app's analytics instance records event names into. start() clears it, so
     * assertions see only events since the latest start.
     */
    private final List<String> events = FirebaseAnalytics.getInstance(app).getEvents();
    /**
     * Null until start(). tearDown() dereferences it, so a test that never calls start() fails
     * there.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Tests set this to false before start() so the privacy dialog is shown.
     */
    private boolean privacyPolicySeen = true;

    /** Starts on an empty paper with the first-start tutorials (and mostly the privacy dialog) already seen. */
    private MainActivity start() {
        // Stored before the activity is built, because the screen reads it while starting.
        settings.writeBoolean("app_privacy_policy", privacyPolicySeen);
        // Marks the first three hints as seen, so the first hints a test meets are the ones for
        // deleting, editing and the menu.
        for (String seen : new String[]{"tooltip_shown_HOW_TO_DRAW",
                "tooltip_shown_SELECT_SHAPES", "tooltip_shown_CHANGE_COLORS"}) {
            settings.writeBoolean(seen, true);
        }
        // Overwrites any paper state an earlier screen of the same test stored, before the new
        // activity reads it.
        settings.writeString("paper_instance_state", "");
        events.clear();
        // The shape manager is one per process. Without this call, shapes from an earlier test or
        // screen would come back.
        ShapeManager.getInstance().clear();
        // setup() runs create, start, resume and post-create. visible() attaches the window so
        // views are measured and laid out, which the touch helpers need.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Destroys only the latest screen. A test that destroys one itself and calls start() again
        // leaves the new screen to be torn down here.
        controller.pause().stop().destroy();
    }

    /** Runs the main looper for a second; the drawer slides on computeScroll, which only drawing calls. */
    private void idle() {
        // Looked up once per call. It is null when the window holds no drawer, and the loop then
        // only advances the clock.
        DrawerLayout drawer = find(AndroidDrawerLayout.class);
        // 50 steps of 20 ms make up the second. Calling computeScroll before each step moves the
        // drawer one frame, as drawing would.
        for (int i = 0; i < 50; i++) {
            if (drawer != null) drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Searches only the current activity's window, so popups and dialogs, which have windows of
     * their own, are not reached.
     */
    private <T extends View> T find(Class<T> type, Predicate<T> test) {
        return find(controller.get().getWindow().getDecorView(), type, test);
    }

    /**
     * Depth-first, parent before children. It returns the first view in that order that has the
     * type and passes the test, or null if none does.
     */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The first view of that type anywhere in the window.
     */
    private <T extends View> T find(Class<T> type) {
        return find(type, v -> true);
    }

    /**
     * A 100 by 100 drag from (100, 100) that draws with whatever tool the paper has selected.
     */
    private void drawShape(Paper paper) {
        drag(paper, 100, 100, 200, 200);
    }

    /** A finger going down, moving in ten steps and lifting, on the view (the window for a drag through it). */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time and one event time, so the gesture takes no clock time.
        // The moves land at tenths of the way: for drawShape they go (110, 110), (120, 120) and so
        // on up to (200, 200).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // Events are dispatched, not posted, so the view has handled the whole gesture when this
        // returns.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private String dismissTooltip() {
        // Runs the looper first, so a hint raised by the last action has been shown.
        idle();
        // The popup's content is taken to be a TextView; the cast fails the test otherwise.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        String text = ((TextView) popup.getContentView()).getText().toString();
        // Dismissing the hint lets the next due hint appear on the following call.
        popup.dismiss();
        return text;
    }

    /**
     * The click starts the drawer's slide, and idle() steps it fully open.
     */
    private void openMenu() {
        find(ActionButtonsView.class).getMenuButton().performClick();
        idle();
    }

    /**
     * Menu entries carry their icon's resource id as a boxed Integer tag, which tells them apart.
     * If no view matches, find returns null and performClick throws.
     */
    private void clickMenuEntry(int icon) {
        find(View.class, v -> Integer.valueOf(icon).equals(v.getTag())).performClick();
        idle();
    }

    @Test
    public void actionButtonsFollowTheShapesSwapIconsAndShowTheDueTooltips() {
        start();
        Paper paper = find(Paper.class);
        ActionButtonsView buttons = find(ActionButtonsView.class);
        // On a paper with no shapes, both buttons start disabled.
        assertFalse(buttons.getDeleteButton().isEnabled() || buttons.getEditButton().isEnabled());

        drawShape(paper);
        assertTrue(buttons.getDeleteButton().isEnabled() && buttons.getEditButton().isEnabled());
        // A hint whose screen goes away unseen stays due for the next screen.
        idle();
        // The hint raised by the first drawing is showing, but it is never dismissed before its
        // screen is destroyed.
        PopupWindow unseen = shadowOf(app).getLatestPopupWindow();
        controller.pause().stop().destroy();
        start();
        // The destroyed screen took its popup down. The next assertions show the same hint comes
        // first again.
        assertFalse(unseen.isShowing());
        paper = find(Paper.class);
        buttons = find(ActionButtonsView.class);
        drawShape(paper);
        // Hints come one per dismissal in a fixed order: deleting shapes, then the edit button,
        // then the menu.
        assertEquals(app.getString(R.string.tooltip_how_to_delete_shapes), dismissTooltip());
        assertEquals(app.getString(R.string.tooltip_edit_button), dismissTooltip());
        assertEquals(app.getString(R.string.tooltip_open_menu), dismissTooltip());
        // Showing the last of the three stores its seen flag under the same tooltip_shown_ prefix
        // that start() writes.
        assertTrue(settings.readBoolean("tooltip_shown_OPEN_MENU"));

        buttons.getEditButton().performClick();
        idle();
        // The edit button switches the paper into free transformation, with a shape selected for
        // the tool panel to act on.
        assertTrue(paper.isInState(Paper.PaperState.FREE_TRANSFORMATION));
        // The layer list: index, layer up, layer down; no Flip row for the resizable shape drawn.
        assertEquals(3, find(ShapesRecyclerView.class).getAdapter().getItemCount());
        // One click on rotate-right turns the selected shape by 2 degrees, from 0 to 2.
        find(ToolPanelView.class).findViewById(R.id.rotateRight).performClick();
        assertEquals(2f, paper.getSelectedShape().getRotation(), 0f);
        // In edit mode the buttons swap icons: delete shows the trash can, edit shows the brush,
        // and duplicate appears.
        assertEquals(R.drawable.ic_trash_can, shadowOf(buttons.getDeleteButton().getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_brush, shadowOf(buttons.getEditButton().getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, buttons.getDuplicateButton().getVisibility());
        assertEquals(app.getString(R.string.tooltip_edit_mode), dismissTooltip());

        // Duplicate adds a copy, giving 2 shapes. Each delete press then removes the current
        // selection, so two presses empty the paper.
        buttons.getDuplicateButton().performClick();
        assertEquals(2, paper.getShapesCount());
        buttons.getDeleteButton().performClick();
        buttons.getDeleteButton().performClick();
        idle();
        assertFalse(paper.hasShapes());
        // With no shapes left, the paper falls back to IDLE and the tool panel leaves the window.
        assertTrue(paper.isInState(Paper.PaperState.IDLE));
        assertNull(find(ToolPanelView.class));
        assertFalse(buttons.getDeleteButton().isEnabled() || buttons.getEditButton().isEnabled());
        // Outside edit mode the delete button shows the disabled undo icon, and share is visible.
        assertEquals(R.drawable.ic_undo_disabled, shadowOf(buttons.getDeleteButton().getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, buttons.getShareButton().getVisibility());
        // The resize button toggles paper transformation on and off.
        buttons.getPaperResizeButton().performClick();
        assertTrue(paper.isInState(Paper.PaperState.PAPER_TRANSFORMATION));
        buttons.getPaperResizeButton().performClick();
        assertTrue(paper.isInState(Paper.PaperState.IDLE));
        // Both events were logged during this second screen, because start() cleared the list.
        assertTrue(events.contains("enter_edit_mode") && events.contains("undo_action"));

        // The screen going away while the edit-mode icons still animate leaves their last steps harmless.
        drawShape(paper);
        buttons.getEditButton().performClick();
        controller.pause().stop().destroy();
        // Idling after destroy runs the pending icon animation steps against the destroyed screen.
        // The new start() shows the app still comes up afterwards.
        idle();
        start();
    }

    @Test
    public void aTapSelectsATurnedShapeOnItsInkAndTheToolPanelFollowsTheFinger() {
        start();
        Paper paper = find(Paper.class);
        // Selects the triangle tool, which stays selected, so drawShape below draws a second
        // triangle.
        paper.setShape(ShapeType.TRIANGLE);
        // A drag of 35 by 35 down and to the right from (200, 250) draws the turned triangle.
        drag(paper, 200, 250, 235, 285);
        drawShape(paper);
        find(ActionButtonsView.class).getEditButton().performClick();
        idle();
        // The drag's direction turns the triangle by -135 degrees about where it went down.
        Shape triangle = ShapeManager.getInstance().getShapes().get(0);
        // Zero-length drags act as taps. Neither point lies in the box the first drag spanned, x
        // 200 to 235 and y 250 to 285. Only (172, 278) lands on the rotated triangle's ink, so
        // selection follows the turned outline rather than that box.
        drag(paper, 230, 215, 230, 215);
        assertNotSame(triangle, paper.getSelectedShape());
        drag(paper, 172, 278, 172, 278);
        assertSame(triangle, paper.getSelectedShape());

        // The panel is found only once edit mode has put it in the window.
        ToolPanelView panel = find(ToolPanelView.class);
        float x = panel.getX();
        float y = panel.getY();
        int[] gap = new int[2];
        // The drag starts 5 px inside the panel's Space. Its window position matches the
        // coordinates of the decor view the drag is sent to.
        find(panel, Space.class, v -> true).getLocationInWindow(gap);
        // Dispatching on the decor view lets the window's hit-testing route the gesture to the
        // panel, as a real finger would. The finger moves by (100, 50).
        drag(controller.get().getWindow().getDecorView(), gap[0] + 5, gap[1] + 5, gap[0] + 105, gap[1] + 55);
        // The panel follows the finger by the same offset, within half a pixel.
        assertEquals(x + 100, panel.getX(), 0.5f);
        assertEquals(y + 50, panel.getY(), 0.5f);
    }

    @Test
    public void pickedAndFavouriteColoursGoToThePaperAndANewPaintingEmptiesTheFavourites() {
        start();
        Paper paper = find(Paper.class);
        ColorPickerToolbarView toolbar = find(ColorPickerToolbarView.class);
        drawShape(paper);
        find(ActionButtonsView.class).getEditButton().performClick();
        idle();
        // Red is set first, so the next assertion shows the picker opens on the paper's current
        // colour.
        paper.setCurrentColor(Color.RED);
        toolbar.getColorPicker().performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(paper.getCurrentColor(), dialog.getColor());
        ((SeekBar) dialog.findViewById(R.id.valueBar)).setProgress(100);
        ((SeekBar) dialog.findViewById(R.id.saturationBar)).setProgress(100);
        ((SeekBar) dialog.findViewById(R.id.hueBar)).setProgress(240);
        // Hue 240 at full saturation and value is pure blue. Clicking the new-colour panel applies
        // it and closes the picker.
        dialog.findViewById(R.id.newColorPanel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Color.BLUE, paper.getCurrentColor());
        // In edit mode the picked colour also goes to the selected shape's paint.
        assertEquals(Color.BLUE, ShapeManager.getInstance().getSelected().getPaint().getColor());

        LinearLayout favourites = toolbar.getFavoritesColorContainer();
        // The picked blue took the first favourite slot. The second swatch is still empty, so it
        // reopens the same picker dialog instead of setting a colour.
        favourites.getChildAt(1).performClick();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        paper.setCurrentColor(Color.GREEN);
        // Green is set first, so the swatch's blue visibly replaces it.
        favourites.getChildAt(0).performClick();
        assertEquals(Color.BLUE, paper.getCurrentColor());

        // A new painting starts with an empty row: its first swatch opens the picker.
        openMenu();
        // The new-paper entry asks for confirmation. Confirming clears the favourites row along
        // with the paper.
        clickMenuEntry(R.drawable.ic_new_paper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirmDialog).performClick();
        favourites.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
    }

    @Test
    public void menuOpensWithShopAndRatingAndEachEntryClosesItAndRunsItsAction() {
        // A stored rating of 3 is what the menu's rating bar must show.
        settings.writeFloat("app_rating", 3f);
        start();
        Paper paper = find(Paper.class);
        String name = paper.getName();
        drawShape(paper);
        // The first drawing raises three hints in turn. Dismissing them leaves the menu's own hint
        // as the next popup.
        dismissTooltip();
        dismissTooltip();
        dismissTooltip();
        DrawerLayout drawer = find(AndroidDrawerLayout.class);

        openMenu();
        // The menu drawer slides in from the end edge.
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        assertEquals(app.getString(R.string.tooltip_how_to_save), dismissTooltip());
        assertEquals(3f, find(RatingBar.class).getRating(), 0f);
        // The shop can't be reached here, so opening it logs the unavailable result and still
        // closes the drawer.
        clickMenuEntry(R.drawable.ic_shopping_cart);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertTrue(events.contains("open_shop result=unavailable"));

        openMenu();
        clickMenuEntry(R.drawable.ic_new_paper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirmDialog).performClick();
        // Confirming clears the shapes and gives the paper a fresh name with the IMG_Drawing_
        // prefix.
        assertFalse(paper.hasShapes());
        assertNotEquals(name, paper.getName());
        assertTrue(paper.getName().startsWith("IMG_Drawing_"));

        openMenu();
        clickMenuEntry(R.drawable.logo_ig);
        // The social entry's intent is pinned to that app's package, with the profile link as its
        // data.
        Intent instagram = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/drawingapp", instagram.getDataString());

        openMenu();
        clickMenuEntry(R.drawable.ic_movie);
        assertEquals("https://www.youtube.com/watch?v=VIDEO_ID", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(events.contains("youtube_video result=succeeded"));

        // A paper screen that no drawer hosts leaves the menu button without a drawer to open.
        PaperScreenPresenter alone = new PaperScreenPresenter(controller.get(), new AnalyticsLogger(app),
                new DefaultToolPlugin(), new TooltipManager(settings), new AdManager(), new Shop(),
                App.StoreType.Google, new ShapeCatalog());
        // Attached to a bare FrameLayout with null for the last argument. The view then sits
        // outside the activity's window, so it is searched from the presenter's own view.
        alone.attach(new FrameLayout(app), settings, null);
        // Cleared so that main_menu can only come from this click.
        events.clear();
        find(alone.getView(), ActionButtonsView.class, v -> true).getMenuButton().performClick();
        // The button still logs main_menu, even though it has no drawer to open.
        assertTrue(events.contains("main_menu"));
        // The presenter is destroyed here, because tearDown only handles the activity.
        alone.destroy();
    }

    @Test
    public void ratingIsStoredAndOnlyFiveOpensTheDialogWhoseSubmitOpensTheStore() {
        start();
        openMenu();
        RatingBar bar = find(RatingBar.class);
        // The listener is called directly with fromUser true, as a user's change would report it.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        assertEquals(4f, settings.readFloat("app_rating"), 0f);
        // A rating below five is stored without opening any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        openMenu();
        bar = find(RatingBar.class);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5f, true);
        assertEquals(5f, settings.readFloat("app_rating"), 0f);
        // Five is stored and opens the rating dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submitButton).performClick();
        assertFalse(dialog.isShowing());
        // Submit closes the dialog and starts the store page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(controller.get()).getNextStartedActivity().getDataString());
        assertTrue(events.contains("page_google_play_store result=succeeded"));
    }

    @Test
    public void privacyDialogOpensItsPageAndAPageNobodyOpensIsReportedFailed() {
        // Must be set before start(), which writes it into the settings.
        privacyPolicySeen = false;
        start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The privacy dialog's positive button opened the policy page.
        assertEquals("https://www.drawingapp.example/privacy-policy", shadowOf(controller.get()).getNextStartedActivity().getDataString());

        // From here on, Robolectric throws ActivityNotFoundException for any started intent that
        // no activity resolves, so the channel page can't open.
        shadowOf(app).checkActivities(true);
        openMenu();
        clickMenuEntry(R.drawable.ic_baseline_video_library);
        // The exception does not escape the click; the page is logged as failed instead.
        assertTrue(events.contains("page_youtube_channel result=failed"));
    }
}
