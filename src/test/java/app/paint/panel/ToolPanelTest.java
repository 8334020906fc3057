/*
 * Drives the tool panel's move buttons against a rectangle selected on the paper. A PanelHandler
 * and a PanelPresenter share the PanelActionBus instance, so presses in the panel reach the
 * handler, which moves the shape on the paper it was given. A click moves the shape once, and a
 * long press repeats on the computation clock until the button is released. The close button calls
 * the handler's close callback.
 */
package app.paint.panel;

import static com.galnorio.paint.core.view.canvas.PaperTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galnorio.paint.R;
import com.galnorio.paint.core.BaseActivity;
import com.galnorio.paint.core.view.canvas.Paper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.onboarding.TooltipManager;
import app.storage.PaintingStorage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import shapes2.RectangleShape;
import shapes2.ShapeManager;
import shapes2.ShapeType;

@RunWith(RobolectricTestRunner.class)
@Config(application = app.NoInjectionApp.class)
public class ToolPanelTest {
    private ActivityController<BaseActivity> controller;

    @After
    public void tearDown() {
        // AppCompat keeps live activities in a static list shared by all tests; this one leaves none there.
        controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void panelButtonsNudgeTheSelectionOnceOrRepeatedlyUntilReleased() {
        TestScheduler clock = new TestScheduler();
        // Installed before the activity and panel are built, so timed repeats run only when the
        // clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        controller = Robolectric.buildActivity(BaseActivity.class).setup().visible();
        BaseActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        Paper paper = new Paper(activity);
        paper.setShapeManager(new ShapeManager());
        paper.setShape(ShapeType.RECTANGLE);
        // Draws a 100 by 50 rectangle from (100, 100) to (200, 150), which then stays selected in
        // free transformation.
        paper.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        paper.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 150));
        paper.onTouchEvent(event(MotionEvent.ACTION_UP, 200, 150));
        paper.setState(Paper.PaperState.FREE_TRANSFORMATION);
        RectangleShape rect = (RectangleShape) paper.getSelectedShape();

        PaintingStorage settings = new PaintingStorage(activity);
        // An array, so the close lambda can set it; a captured local must be effectively final.
        boolean[] closed = {false};
        PanelHandler handler = new PanelHandler(null, PanelActionBus.getInstance(), () -> closed[0] = true);
        handler.setPaper(paper);
        PanelPresenter panel = new PanelPresenter(activity, PanelActionBus.getInstance(), paper, new TooltipManager(settings));
        panel.attach(root, settings, null);
        ToolPanelView view = panel.getView();

        view.findViewById(R.id.moveUp).performClick();
        // A single click moves the shape up by 2 px.
        assertEquals(98f, rect.getTop(), 0f);

        view.findViewById(R.id.moveRight).performLongClick();
        clock.advanceTimeBy(250, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // After the button is held for 250 ms, the left edge has moved from 100 to 106.
        assertEquals(106f, rect.getLeft(), 0f);
        view.findViewById(R.id.moveRight).dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the button stops the repeats: another second leaves the edge at 106.
        assertEquals(106f, rect.getLeft(), 0f);

        view.findViewById(R.id.closePanel).performClick();
        assertTrue(closed[0]);
        // The bus comes from getInstance and so outlives this test; the handler is reset before
        // the test ends.
        handler.reset();
    }
}
