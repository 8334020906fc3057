package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.view.canvas.Paper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AnalyticsLogger;
import app.onboarding.TooltipManager;
import app.storage.PaintingStorage;
import net.margaritov.preference.colorpicker.a_2;
import plugins.DefaultToolPlugin;
import shapes2.ShapeManager;
import shapes2.ShapeType;

@RunWith(RobolectricTestRunner.class)
@Config(application = app.NoInjectionApp.class)
public class EditorControlsTest {
    private BaseActivity activity;
    private FrameLayout root;
    private PaintingStorage settings;
    private Paper paper;
    private final List<String> pressed = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        settings = new PaintingStorage(activity);
        paper = new Paper(activity);
        ShapeManager.getInstance().clear();
        paper.setShapeManager(ShapeManager.getInstance());
        root.addView(paper);
        FirebaseAnalytics.getInstance(activity).getEvents().clear();
    }

    private void drawShape() {
        paper.setShape(ShapeType.CIRCLE);
        long t = SystemClock.uptimeMillis();
        paper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 200, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 200, 0));
    }

    private ActionButtonsPresenter attachActionButtons() {
        ActionButtonsPresenter presenter = new ActionButtonsPresenter(activity, new AnalyticsLogger(activity),
                new DefaultToolPlugin(), new TooltipManager(settings), paper, new ActionButtonsPresenter.ToolbarListener() {
            @Override public void onEditPressed() { pressed.add("edit"); }
            @Override public void onShare() { pressed.add("share"); }
            @Override public void onPaperResizePressed() { pressed.add("resize"); }
            @Override public void onMenuPressed() { pressed.add("menu"); }
        });
        presenter.attach(root, settings, null);
        return presenter;
    }

    private static String tooltipText(PopupWindow popup) {
        return ((TextView) popup.getContentView()).getText().toString();
    }

    @Test
    public void actionButtonsFollowTheShapesAndShowTheDueTooltipsOneByOne() {
        ActionButtonsPresenter presenter = attachActionButtons();
        ActionButtonsView view = presenter.getView();
        // As PaperScreenPresenter does once the settings are attached.
        presenter.updateDeleteAndEditEnabled(paper.hasShapes());
        assertFalse(view.getDeleteButton().isEnabled());

        drawShape();
        assertTrue(view.getDeleteButton().isEnabled() && view.getEditButton().isEnabled());
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow first = shadowOf(app).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.tooltip_how_to_delete_shapes), tooltipText(first));
        first.dismiss();
        assertTrue(settings.readBoolean("tooltip_shown_HOW_TO_DELETE_SHAPES"));
        PopupWindow second = shadowOf(app).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.tooltip_edit_button), tooltipText(second));
        assertTrue(second.isShowing());

        view.getEditButton().performClick();
        view.getMenuButton().performClick();
        assertEquals(List.of("edit", "menu"), pressed);

        // The delete button undoes the shape, which disables delete and edit again.
        view.getDeleteButton().performClick();
        assertFalse(paper.hasShapes());
        assertFalse(view.getDeleteButton().isEnabled() || view.getEditButton().isEnabled());
        assertTrue(FirebaseAnalytics.getInstance(activity).getEvents().contains("undo_action"));
        assertTrue(FirebaseAnalytics.getInstance(activity).getEvents().contains("shape_created name=CIRCLE"));

        // A tooltip already seen does not come back; the one still showing is not queued twice.
        drawShape();
        assertEquals(second, shadowOf(app).getLatestPopupWindow());

        presenter.showDefaultButtons();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(R.drawable.ic_trash_can, shadowOf(view.getDeleteButton().getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_brush, shadowOf(view.getEditButton().getDrawable()).getCreatedFromResId());
        presenter.showPaperButtons();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(R.drawable.ic_undo, shadowOf(view.getDeleteButton().getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_move, shadowOf(view.getEditButton().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedColoursGoToThePaperAndTheFavouritesWhichSurviveARestart() {
        ColorPickerPresenter presenter = new ColorPickerPresenter(activity, new AnalyticsLogger(activity), paper);
        presenter.attach(root, settings, null);
        presenter.onAttachSettings(settings);

        presenter.getView().getColorPicker().performClick();
        a_2 dialog = (a_2) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Color.BLACK, dialog.x());
        ((SeekBar) dialog.findViewById(R.id.valueBar)).setProgress(100);
        ((SeekBar) dialog.findViewById(R.id.saturationBar)).setProgress(100);
        ((SeekBar) dialog.findViewById(R.id.hueBar)).setProgress(0);
        dialog.findViewById(R.id.newColorPanel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Color.RED, paper.getCurrentColor());

        // A second pick goes in front; tapping the older favourite applies it again.
        presenter.getView().getColorPicker().performClick();
        ((SeekBar) dialog.findViewById(R.id.hueBar)).setProgress(240);
        dialog.findViewById(R.id.newColorPanel).performClick();
        assertEquals(Color.BLUE, paper.getCurrentColor());
        LinearLayout favourites = presenter.getView().getFavoritesColorContainer();
        favourites.getChildAt(1).performClick();
        assertEquals(Color.RED, paper.getCurrentColor());
        // An empty swatch opens the picker.
        favourites.getChildAt(2).performClick();
        assertTrue(dialog.isShowing());

        presenter.onDetachSettings(settings);
        presenter.destroy();
        ColorPickerPresenter restarted = new ColorPickerPresenter(activity, new AnalyticsLogger(activity), paper);
        restarted.attach(root, settings, null);
        restarted.onAttachSettings(settings);
        restarted.getView().getFavoritesColorContainer().getChildAt(0).performClick();
        assertEquals(Color.BLUE, paper.getCurrentColor());
    }
}
