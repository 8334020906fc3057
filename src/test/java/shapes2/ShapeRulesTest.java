/*
 * Checks the shape editor's geometry and layering under Robolectric. Rectangle resizing must keep
 * left at or below right and top at or below bottom by letting the dragged corner take over
 * whichever edge it crosses. Hit tests must use the same rotation a shape is drawn with.
 * ShapeManager must keep its z-order list, its selection and its three drawing passes consistent
 * as shapes are moved, deleted and cleared.
 */
package shapes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShapeRulesTest {

    @Test
    public void rectangleResizeFlipsEdgesToKeepItsSidesOrdered() {
        // A rectangle started at a single point has no area yet and does not count as valid.
        RectangleShape rect = new RectangleShape(100, 100, Paint.Style.STROKE);
        assertFalse(rect.isValid());
        // The pointer starts on the right and bottom edges, so (150, 160) moves those two.
        rect.resizeTo(150, 160);
        assertEquals(150f, rect.getRight(), 0f);
        assertEquals(160f, rect.getBottom(), 0f);
        // Crossing the left edge hands the pointer the left edge, and it keeps it afterwards.
        rect.resizeTo(99, 159);
        assertEquals(99f, rect.getLeft(), 0f);
        assertTrue(rect.getLeft() <= rect.getRight());
        // Still holding the left edge, moving to x 80 pulls it further left instead of handing it
        // back.
        rect.resizeTo(80, 158);
        assertEquals(80f, rect.getLeft(), 0f);
        // y 40 lies above the top edge at 100, so the pointer takes the top edge just as it took
        // the left one.
        rect.resizeTo(79, 40);
        assertEquals(40f, rect.getTop(), 0f);
        assertTrue(rect.getTop() <= rect.getBottom());
        assertTrue(rect.isValid());
    }

    @Test
    public void hitTestsFollowTheRotationTheShapeIsDrawnWith() {
        // A 100 by 20 bar whose center is (50, 10).
        RectangleShape bar = new RectangleShape(0, 0, 100, 20, 0);
        assertTrue(bar.containsPoint(90, 10));
        assertFalse(bar.containsPoint(50, 50));
        // Turned 90 degrees about its center, it spans x 40 to 60 and y -40 to 60, so (90, 10)
        // falls outside while (50, 50) and (55, -35) fall inside.
        bar.rotate(90);
        assertFalse(bar.containsPoint(90, 10));
        assertTrue(bar.containsPoint(50, 50));
        assertTrue(bar.containsPoint(55, -35));

        // Pulled straight down, the heart is drawn turned by -90 + 120 = 30 degrees about its center;
        // (140, 140) inside its bounds lands at (114.6, 154.6).
        HeartShape heart = new HeartShape(100, 100, Paint.Style.FILL);
        heart.resizeTo(100, 150);
        assertTrue(heart.containsPoint(114.6f, 154.6f));

        CircleShape circle = new CircleShape(0, 0, Paint.Style.FILL);
        // The radius is the distance from the start point (0, 0) to (3, 4), which is 5; (0, 5)
        // lies exactly on the edge and counts as inside, while (4, 4) is about 5.66 away.
        circle.resizeTo(3, 4);
        assertTrue(circle.containsPoint(0, 5));
        assertFalse(circle.containsPoint(4, 4));
    }

    @Test
    public void layerMovesStopAtTheEndsAndDeletingTheLastShapeOrClearingDropsTheSelection() {
        ShapeManager manager = new ShapeManager();
        Shape a = new RectangleShape(0, 0, 10, 10, 0);
        Shape b = new RectangleShape(5, 5, 15, 15, 0);
        Shape c = new RectangleShape(100, 100, 110, 110, 0);
        manager.add(a);
        manager.add(b);
        manager.add(c);
        manager.selectLast();
        // c was added last, so it is already topmost and cannot go further forward.
        assertFalse(manager.bringForward());
        // Two steps back take c from index 2 to 0, giving the order c, a, b, and a third step
        // fails at the bottom.
        assertTrue(manager.sendBackward());
        assertTrue(manager.sendBackward());
        assertFalse(manager.sendBackward());
        assertSame(c, manager.getShapes().get(0));
        assertSame(b, manager.getShapes().get(2));

        // A tap away from the selection picks the topmost shape under it.
        assertTrue(manager.selectAt(7, 7));
        // Both a (0 to 10) and b (5 to 15) cover (7, 7); b wins because it sits at index 2, above
        // a at index 1.
        assertSame(b, manager.getSelected());
        // A point that no shape covers returns false.
        assertFalse(manager.selectAt(500, 500));

        manager.deleteSelected();
        manager.deleteSelected();
        manager.deleteSelected();
        assertNull(manager.getSelected());
        manager.add(new CircleShape(5, 5, Paint.Style.FILL));
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // All three drawing passes must run with no selection at all and with a shape that was
        // never selected.
        manager.drawBelowSelected(canvas);
        manager.drawSelected(canvas);
        manager.drawAboveSelected(canvas);

        manager.selectLast();
        // clear drops the selection along with the shapes, and adding a shape afterwards does not
        // select it.
        manager.clear();
        manager.add(a);
        assertNull(manager.getSelected());
    }
}
