/*
 * Unit tests of Paper on its own, without MainActivity. Each test gets a new Paper with a private
 * ShapeManager instead of the process-wide one, plus a listener that records the created,
 * selection and count callbacks as strings. Touch input is built by event() and fed straight to
 * onTouchEvent, so no dispatch or hit-testing takes part. The tests cover drawing every shape
 * type, edit-mode selection and gestures, undo, moving and zooming the whole paper, and JSON round
 * trips, including a load with an unknown shape.
 */
package com.galnorio.paint.core.view.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import actions.EditAction;
import shapes2.CircleShape;
import shapes2.HeartShape;
import shapes2.HexagonShape;
import shapes2.OvalShape;
import shapes2.RectangleShape;
import shapes2.Shape;
import shapes2.ShapeManager;
import shapes2.ShapeType;
import shapes2.StarShape;
import shapes2.TriangleShape;
import shapes2.VectorShape;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PaperTest {
    private Paper paper;
    private ShapeManager manager;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        paper = new Paper(RuntimeEnvironment.getApplication());
        // A fresh manager for each test, so shapes never carry over between tests.
        manager = new ShapeManager();
        paper.setShapeManager(manager);
        paper.addShapeListener(new Paper.ShapeListener() {
            @Override public void onShapeCreated(ShapeType type) { events.add("created " + type); }
            @Override public void onSelectionChanged(int index) { events.add("selected " + index); }
            @Override public void onShapeCountChanged(int count) { events.add("count " + count); }
        });
    }

    /**
     * Builds one event with a pointer for each (x, y) pair, with ids 0, 1 and so on in order; the
     * halving drops an odd last value. event(ACTION_MOVE, 300, 300, 300, 400) gives pointer 0 at
     * (300, 300) and pointer 1 at (300, 400).
     */
    public static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Meta and button state are 0, x and y precision are 1, and device, edge flags, source and
        // flags are all zero.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void touch(int action, float... xy) {
        paper.onTouchEvent(event(action, xy));
    }

    /**
     * The single move jumps straight to the end point, so a drag is three events.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    /**
     * Down and up at one point, with no move in between.
     */
    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void dragDrawsEveryShapeTypeInTheCurrentColourAndATapDrawsNothing() {
        paper.setCurrentColor(0xFF00AA00);
        for (ShapeType type : ShapeType.values()) {
            paper.setShape(type);
            // Every type gets the same 60 by 40 drag, so the manager holds the shapes in ShapeType
            // order.
            drag(200, 200, 260, 240);
        }
        assertEquals(ShapeType.values().length, paper.getShapesCount());
        for (int i = 0; i < ShapeType.values().length; i++) {
            Shape shape = manager.getShapes().get(i);
            ShapeType type = ShapeType.values()[i];
            assertSame(type, shape.getShapeType());
            assertEquals(0xFF00AA00, shape.getPaint().getColor());
            // Types with a variant become VectorShape; the rest map by name to a geometry class.
            assertEquals(type.hasVariant() ? VectorShape.class : geometryClass(type), shape.getClass());
            // Filled types and vector variants paint with FILL, outlines with STROKE.
            boolean filled = type.name().endsWith("_FILLED") || type.hasVariant();
            assertEquals(filled ? Paint.Style.FILL : Paint.Style.STROKE, shape.getPaint().getStyle());
        }
        // Draws every shape once onto a 400 by 400 bitmap.
        paper.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertTrue(events.contains("created " + ShapeType.HEART_FILLED));

        paper.setShape(ShapeType.RECTANGLE);
        // A tap with no movement adds no shape, so the count stays at one per type.
        tap(50, 50);
        assertEquals(ShapeType.values().length, paper.getShapesCount());
    }

    /**
     * Drops _FILLED so the outline and filled types share a class. Any name not listed falls
     * through to HexagonShape.
     */
    private static Class<?> geometryClass(ShapeType type) {
        switch (type.name().replace("_FILLED", "")) {
            case "RECTANGLE": return RectangleShape.class;
            case "CIRCLE": return CircleShape.class;
            case "TRIANGLE": return TriangleShape.class;
            case "OVAL": return OvalShape.class;
            case "STAR": return StarShape.class;
            case "HEART": return HeartShape.class;
            default: return HexagonShape.class;
        }
    }

    @Test
    public void editModeSelectsCyclesMovesScalesRotatesAndEditsLayers() {
        paper.setShape(ShapeType.RECTANGLE);
        // Two 100 by 100 rectangles, the second drawn from (150, 150), overlap in the square from
        // 150 to 200.
        drag(100, 100, 200, 200);
        drag(150, 150, 250, 250);
        paper.setState(Paper.PaperState.FREE_TRANSFORMATION);
        // Entering edit mode selects the newest shape, at index 1.
        assertEquals(1, paper.getSelectedShapeIndex());
        RectangleShape bottom = (RectangleShape) manager.getShapes().get(0);
        RectangleShape top = (RectangleShape) manager.getShapes().get(1);

        // Taps on the overlap go down through the shapes and wrap to the top.
        tap(175, 175);
        assertSame(bottom, paper.getSelectedShape());
        tap(175, 175);
        assertSame(top, paper.getSelectedShape());

        // Goes down inside the top rectangle, then moves by (20.5, 10) twice. The shape moves by
        // (41, 20), so its left goes from 150 to 191 and its top from 150 to 170, while the bottom
        // rectangle's left stays at 100.
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 220.5f, 210);
        touch(MotionEvent.ACTION_MOVE, 241, 220);
        touch(MotionEvent.ACTION_UP, 241, 220);
        assertEquals(191f, top.getLeft(), 0f);
        assertEquals(170f, top.getTop(), 0f);
        assertEquals(100f, bottom.getLeft(), 0f);

        // Two fingers: the second goes round the first by a quarter turn.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        // Pointer index 1 is packed into the upper bits of the action, so this is the second
        // finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 400, 300);
        // Pointer 1 goes from (400, 300) to (300, 400) around pointer 0 at (300, 300), a turn of
        // 90 degrees. Neither finger is on the shape, which now spans x 191 to 291.
        touch(MotionEvent.ACTION_MOVE, 300, 300, 300, 400);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 300, 300, 400);
        touch(MotionEvent.ACTION_UP, 300, 300);
        assertEquals(90f, top.getRotation(), 0.01f);

        // A pinch whose span goes from 300 to 400 scales by 4/3 about the centre.
        float width = top.getRight() - top.getLeft();
        // The 200 span at the second finger's down is not the base of the scale; the first move
        // sets it.
        touch(MotionEvent.ACTION_DOWN, 100, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 500, 300, 500);
        touch(MotionEvent.ACTION_MOVE, 100, 500, 400, 500);
        touch(MotionEvent.ACTION_MOVE, 100, 500, 500, 500);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 500, 500, 500);
        touch(MotionEvent.ACTION_UP, 100, 500);
        assertEquals(width * 4 / 3, top.getRight() - top.getLeft(), 0.5f);

        // The top shape is already last, so layer up leaves it at index 1. Layer down then moves
        // it to index 0, under the other rectangle.
        paper.performEditAction(EditAction.LAYER_UP);
        assertEquals(1, paper.getSelectedShapeIndex());
        paper.performEditAction(EditAction.LAYER_DOWN);
        assertEquals(0, paper.getSelectedShapeIndex());
        assertSame(top, manager.getShapes().get(0));
        paper.performEditAction(EditAction.FLIP_SHAPE);
        // Flipping is recorded in the shape's JSON under mIsFlippedHorizontally.
        assertTrue(top.getJSONParcel().optBoolean("mIsFlippedHorizontally"));

        // The copy goes to the end of the list at index 2, becomes the selection, and sits 30 to
        // the right of the original.
        paper.duplicateSelection();
        assertEquals(3, paper.getShapesCount());
        assertEquals(2, paper.getSelectedShapeIndex());
        Shape copy = paper.getSelectedShape();
        assertEquals(top.getLeft() + 30, ((RectangleShape) copy).getLeft(), 0f);

        // In edit mode the delete button removes the selection.
        paper.deleteSelectedOrUndo();
        assertEquals(2, paper.getShapesCount());
        assertFalse(manager.getShapes().contains(copy));
    }

    @Test
    public void outsideEditModeTheButtonUndoesAndPaperModeMovesAndZoomsAll() {
        paper.setShape(ShapeType.CIRCLE);
        // Three circles centred at x 100, 200 and 300. Drag lengths of 10, 20 and 30 set their
        // radii.
        drag(100, 100, 110, 100);
        drag(200, 100, 220, 100);
        drag(300, 100, 330, 100);
        // Outside edit mode the button undoes the last drawing, which leaves the circle centred at
        // 200 last.
        paper.deleteSelectedOrUndo();
        assertEquals(2, paper.getShapesCount());
        assertEquals(200, manager.getLast().getJSONParcel().optDouble("circle_center_x"), 0);

        paper.setState(Paper.PaperState.PAPER_TRANSFORMATION);
        // Paper mode drops any selection.
        assertNull(paper.getSelectedShape());
        // A drag by (10, 20) moves every shape: the first circle, centred at (100, 100), now
        // covers (110, 120).
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 60, 70);
        touch(MotionEvent.ACTION_UP, 60, 70);
        assertTrue(manager.getShapes().get(0).containsPoint(110, 120));
        assertTrue(manager.getShapes().get(1).containsPoint(210, 120));
        // The span is 200 at the second finger, 300 at the first move and 600 at the next, so the
        // paper doubles: 600 / 300.
        touch(MotionEvent.ACTION_DOWN, 100, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 500, 300, 500);
        touch(MotionEvent.ACTION_MOVE, 100, 500, 400, 500);
        touch(MotionEvent.ACTION_MOVE, 100, 500, 700, 500);
        // The drawing doubles about the paper's origin.
        JSONObject second = manager.getShapes().get(1).getJSONParcel();
        // The second circle's centre x, 210 after the move, doubles to 420, and its radius doubles
        // from 20 to 40.
        assertEquals(420, second.optDouble("circle_center_x"), 0.5);
        assertEquals(40, second.optDouble("circle_radius"), 0.5);
    }

    @Test
    public void everyShapeKindComesBackFromJsonAndAnUnknownShapeIsSkippedButFailsTheLoad() throws Exception {
        paper.setCurrentColor(0xFF123456);
        ShapeType[] kinds = {ShapeType.RECTANGLE_FILLED, ShapeType.CIRCLE, ShapeType.TRIANGLE_FILLED,
                ShapeType.OVAL, ShapeType.STAR_FILLED, ShapeType.HEART_FILLED, ShapeType.HEXAGON,
                ShapeType.VECTOR_MUSIC};
        // One of each kind with the same drag, including a vector shape.
        for (ShapeType kind : kinds) {
            paper.setShape(kind);
            drag(200, 200, 230, 260);
        }
        // Each shape is rotated and flipped, so the round trip has to carry both.
        for (Shape shape : manager.getShapes()) {
            shape.rotate(30);
            shape.flip();
        }
        String saved = paper.getJSONParcel().toString();
        List<String> before = new ArrayList<>();
        // Each shape's own JSON, kept to compare after reloading.
        for (Shape shape : manager.getShapes()) before.add(shape.getJSONParcel().toString());

        paper.clearPaper();
        assertEquals(0, paper.getShapesCount());
        // Loading good JSON returns true and rebuilds the kinds in order, with each shape's JSON
        // matching its saved one.
        assertTrue(paper.loadFromJsonString(saved));
        assertEquals(kinds.length, paper.getShapesCount());
        for (int i = 0; i < kinds.length; i++) {
            Shape shape = manager.getShapes().get(i);
            assertSame(kinds[i], shape.getShapeType());
            assertEquals(before.get(i), shape.getJSONParcel().toString());
        }
        assertNotEquals(0f, manager.getShapes().get(0).getRotation());

        JSONObject json = new JSONObject(saved);
        JSONArray list = json.getJSONArray("paper_shapes_list");
        // Index 1, the circle, gets a type that no ShapeType has.
        list.getJSONObject(1).put("shape_type", "SPIRAL");
        // The load returns false but keeps the other seven shapes. It replaces the eight already
        // loaded rather than adding to them, so the filled triangle moves up to index 1.
        assertFalse(paper.loadFromJsonString(json.toString()));
        assertEquals(kinds.length - 1, paper.getShapesCount());
        assertSame(kinds[2], manager.getShapes().get(1).getShapeType());
        // Text that isn't JSON also returns false rather than throwing.
        assertFalse(paper.loadFromJsonString("not json"));
    }
}
