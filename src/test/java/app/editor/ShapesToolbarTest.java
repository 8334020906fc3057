/*
 * Drives the shapes toolbar, the vector overlay and the paper together in a Robolectric activity.
 * One test picks shapes and swaps a vector through the overlay. The other draws two shapes and
 * checks the layer list header, its entry count for each kind of selected shape, and how held
 * layer buttons act on a hand-driven clock. setUp wires the paper with its ShapeManager, the boxes
 * for the toolbar and overlay, and then the presenter whose listener opens and closes the overlay.
 */
package app.editor;

import static com.galnorio.paint.core.view.canvas.PaperTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.view.canvas.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.storage.PaintingStorage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import overlay.OverlayPresenter;
import shapes.ShapeCatalog;
import shapes.ShapeSelectorAdapter;
import shapes2.ShapeManager;
import shapes2.ShapeType;

@RunWith(RobolectricTestRunner.class)
@Config(application = app.NoInjectionApp.class)
public class ShapesToolbarTest {
    private ActivityController<BaseActivity> controller;
    private Paper paper;
    private ShapesToolbarController toolbar;
    private OverlayPresenter overlay;
    private FrameLayout overlayBox;
    private PaintingStorage settings;

    /**
     * Replaces the computation scheduler in setUp, so delayed work runs only when the test moves
     * this clock forward.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Installed before anything is built, so every computation scheduler the code asks for is
        // this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        controller = Robolectric.buildActivity(BaseActivity.class).setup().visible();
        BaseActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        paper = new Paper(activity);
        paper.setShapeManager(new ShapeManager());
        root.addView(paper);
        FrameLayout toolbarBox = new FrameLayout(activity);
        overlayBox = new FrameLayout(activity);
        root.addView(toolbarBox);
        root.addView(overlayBox);
        settings = new PaintingStorage(activity);
        ShapeCatalog catalog = new ShapeCatalog();
        // The screen's part: the all-vectors entry opens the overlay and a picked shape closes it.
        ShapesPresenter presenter = new ShapesPresenter(paper, new ShapesPresenter.PresenterListener() {
            @Override public void onShowAllVectors() { overlay.attach(overlayBox, settings, null); }
            @Override public void onShapeChanged() { if (overlay.isAttached()) overlay.destroy(); }
        });
        // The presenter's listener above uses overlay before this assignment; that works because
        // it reads the field only when called. The close listener destroys the overlay the same
        // way.
        overlay = new OverlayPresenter(activity, catalog, presenter, () -> overlay.destroy(), paper);
        toolbar = new ShapesToolbarController(activity, catalog, paper, presenter);
        toolbar.attach(toolbarBox, settings, null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView list, int position) {
        // Scrolls first and idles so the row is bound; findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickingEntriesSetsTheToolAndAVectorFromTheOverlayTakesTheSlot() {
        RecyclerView list = toolbar.getView();
        item(list, 1).performClick();
        idle();
        // Entry 1 sets the filled circle as the tool and takes the selection mark from entry 0.
        assertSame(ShapeType.CIRCLE_FILLED, paper.getSelectedShapeToolType());
        assertTrue(item(list, 1).isSelected());
        assertFalse(item(list, 0).isSelected());

        ShapeSelectorAdapter adapter = (ShapeSelectorAdapter) list.getAdapter();
        int slot = adapter.indexOf(ShapeType.VECTOR_HAPPY);
        // The slot holding the current vector opens the overlay instead of setting a tool.
        item(list, slot).performClick();
        idle();
        assertTrue(overlay.isAttached());
        RecyclerView grid = (RecyclerView) ((ViewGroup) overlayBox.getChildAt(0)).getChildAt(0);
        int eye = ((ShapeSelectorAdapter) grid.getAdapter()).indexOf(ShapeType.VECTOR_EYE);
        item(grid, eye).performClick();
        idle();
        assertSame(ShapeType.VECTOR_EYE, paper.getSelectedShapeToolType());
        // Picking the vector closes the attached overlay through onShapeChanged, and the toolbar
        // slot now holds the eye vector instead of the happy one.
        assertFalse(overlay.isAttached());
        assertEquals(slot, adapter.indexOf(ShapeType.VECTOR_EYE));
        assertEquals(-1, adapter.indexOf(ShapeType.VECTOR_HAPPY));
    }

    private void drag(ShapeType type, float x0, float y0, float x1, float y1) {
        // Draws one shape of the given type with a down, a move and an up, from the first point to
        // the second.
        paper.setShape(type);
        paper.onTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0));
        paper.onTouchEvent(event(MotionEvent.ACTION_MOVE, x1, y1));
        paper.onTouchEvent(event(MotionEvent.ACTION_UP, x1, y1));
    }

    private String indicator() {
        View header = item(toolbar.getView(), 0);
        return ((TextView) header.findViewById(R.id.indicator)).getText() + " / "
                + ((TextView) header.findViewById(R.id.denominator)).getText();
    }

    @Test
    public void layerListShowsIndexOverCountAndOffersFlipOnlyForNonResizableShapes() {
        drag(ShapeType.RECTANGLE, 100, 100, 200, 200);
        drag(ShapeType.VECTOR_MUSIC, 400, 400, 450, 450);
        paper.setState(Paper.PaperState.FREE_TRANSFORMATION);
        toolbar.showLayerList();
        idle();
        RecyclerView list = toolbar.getView();
        // The music vector, drawn last, is selected as layer 2 of 2, and the list has four
        // entries.
        assertEquals("2 / 2", indicator());
        assertEquals(4, list.getAdapter().getItemCount());

        paper.onSingleTap(event(MotionEvent.ACTION_UP, 150, 150));
        idle();
        assertEquals("1 / 2", indicator());
        // With the rectangle selected the list has one entry fewer: the flip entry is offered only
        // for shapes that can't be resized.
        assertEquals(3, list.getAdapter().getItemCount());

        paper.onSingleTap(event(MotionEvent.ACTION_UP, 425, 425));
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        item(list, 2).performClick();   // layer down
        idle();
        assertEquals("1 / 2", indicator());
        // Layer down moves the music vector under the rectangle, so it is now layer 1 while still
        // selected.
        assertSame(ShapeType.VECTOR_MUSIC, paper.getSelectedShape().getShapeType());

        // A held layer button acts after 100 ms; a release before then cancels it.
        item(list, 1).performLongClick();
        item(list, 1).dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        idle();
        // Released before 100 ms, so the long press had no effect even after 200 ms, and the
        // selection is still at index 0.
        assertEquals(0, paper.getSelectedShapeIndex());
        item(list, 1).performLongClick();
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        idle();
        // Held for the full 100 ms, entry 1 raises the music vector back to layer 2.
        assertEquals("2 / 2", indicator());
    }

    @After
    public void tearDown() {
        // AppCompat keeps live activities in a static list shared by all tests; this one leaves none there.
        controller.pause().stop().destroy();
        // Restores the default schedulers so this test clock does not reach other tests.
        RxJavaPlugins.reset();
    }
}
