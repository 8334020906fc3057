/*
 * Holds the drawing surface and routes touches by state. In IDLE a press creates a shape through
 * ShapeFactory, a drag resizes it and release keeps or drops it. The two transform states feed the
 * gesture handler, whose callbacks move, scale or rotate the selected shape or all shapes. The
 * shapes, their order and the selection live in a ShapeManager, by default the one getInstance
 * returns. Listeners learn of created shapes, counts, selection and ended gestures, and shapes are
 * loaded from and saved to JSON through the same manager.
 */
package com.galnorio.paint.core.view.canvas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import actions.EditAction;
import app.gesture.GestureHandler;
import app.gesture.TapGestureDetector;
import app.json.JsonParcelable;
import com.galnorio.paint.core.CrashReporter;
import shapes2.Shape;
import shapes2.ShapeAction;
import shapes2.ShapeFactory;
import shapes2.ShapeManager;
import shapes2.ShapeType;

/**
 * The drawing surface. IDLE draws a new shape of the tool type by pressing and dragging;
 * FREE_TRANSFORMATION selects, moves, scales and rotates one shape; PAPER_TRANSFORMATION pans and
 * zooms every shape.
 */
public class Paper extends View implements JsonParcelable,
        GestureHandler.GestureListener, TapGestureDetector.TapListener {

    public enum PaperState { IDLE, FREE_TRANSFORMATION, PAPER_TRANSFORMATION }

    public interface TransformListener {
        default void onTransformEntered() {}

        default void onTransformExited() {}

        /** A scale gesture ended. */
        default void onScaleGestureEnded() {}

        /** A rotation gesture ended. */
        default void onRotationGestureEnded() {}

        /** A pan gesture ended. */
        default void onTranslationGestureEnded() {}

        default void onShapeColorChanged() {}
    }

    public interface ShapeListener {
        default void onShapeCreated(ShapeType type) {}

        default void onShapeTypeChanged(ShapeType type) {}

        /** The index of the selected shape, or -1. */
        default void onSelectionChanged(int selectedIndex) {}

        default void onShapeCountChanged(int count) {}
    }

    /** Rotation step of the tool panel, in degrees. */
    private static final float ROTATE_STEP = 2f;
    /** Move step of the tool panel, in pixels. */
    private static final int MOVE_STEP = 2;
    /** How far a duplicate lands from its original, in pixels. */
    private static final int DUPLICATE_OFFSET = 30;

    /**
     * Each notification loop iterates over a copy, so a listener may add or remove listeners while
     * being called.
     */
    private final List<TransformListener> transformListeners = new ArrayList<>();
    private final List<ShapeListener> shapeListeners = new ArrayList<>();
    private final GestureHandler gestureHandler;
    private final TapGestureDetector tapDetector;
    /**
     * setShapeManager can swap it; every later draw, edit and save then goes to the new manager.
     */
    private ShapeManager shapeManager = ShapeManager.getInstance();
    private PaperState state = PaperState.IDLE;
    private String name;
    /**
     * Null until setShape runs; while it is null, pressing in IDLE draws nothing.
     */
    private ShapeType toolType;
    private int currentColor = Color.BLACK;
    /**
     * The shape between press and release in IDLE; it is already added to the manager, so it is
     * drawn while being dragged.
     */
    private Shape drawing;
    /**
     * The selected shape's rotation when a rotation gesture starts; onRotate adds the gesture
     * angle to it.
     */
    private float rotationBase;
    /**
     * Fractions of a pixel left over by onPan, carried into the next pan event.
     */
    private float panRestX;
    private float panRestY;

    public Paper(Context context) {
        this(context, null);
    }

    public Paper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White like paper, also under the exported images, which draw this view.
        setBackgroundColor(Color.WHITE);
        // Both detectors report back to this view through its listener methods.
        gestureHandler = new GestureHandler(context, this);
        tapDetector = new TapGestureDetector(context, this);
    }

    public void setShapeManager(ShapeManager shapeManager) {
        this.shapeManager = shapeManager;
    }

    public void addTransformListener(TransformListener listener) {
        transformListeners.add(listener);
    }

    public void removeTransformListener(TransformListener listener) {
        transformListeners.remove(listener);
    }

    public void addShapeListener(ShapeListener listener) {
        shapeListeners.add(listener);
    }

    public void removeShapeListener(ShapeListener listener) {
        shapeListeners.remove(listener);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setShape(ShapeType type) {
        toolType = type;
        // Listeners are told even when the type is unchanged.
        for (ShapeListener l : new ArrayList<>(shapeListeners)) l.onShapeTypeChanged(type);
    }

    public ShapeType getSelectedShapeToolType() {
        return toolType;
    }

    public boolean isInState(PaperState state) {
        return this.state == state;
    }

    public void setState(PaperState state) {
        // Setting the same state does nothing, so no listener hears an enter or exit twice.
        if (this.state == state) {
            return;
        }
        PaperState old = this.state;
        this.state = state;
        // Reset so a gesture begun in the old state does not continue in the new one.
        gestureHandler.reset();
        // Leaving edit mode drops the selection and tells the transform listeners.
        if (old == PaperState.FREE_TRANSFORMATION) {
            shapeManager.deselect();
            for (TransformListener l : new ArrayList<>(transformListeners)) l.onTransformExited();
        }
        if (state == PaperState.FREE_TRANSFORMATION) {
            // Entering edit mode selects the last shape and reports its index, or -1 when
            // selectLast left nothing selected.
            shapeManager.selectLast();
            for (TransformListener l : new ArrayList<>(transformListeners)) l.onTransformEntered();
            fireSelectionChanged();
        }
        invalidate();
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * The colour of new shapes; in edit mode it also recolours the selected shape.
     */
    public void setCurrentColor(int color) {
        currentColor = color;
        // The colour is kept for new shapes in every state; only edit mode with a selection also
        // recolours the selected shape and notifies listeners.
        if (state == PaperState.FREE_TRANSFORMATION && shapeManager.getSelected() != null) {
            shapeManager.setSelectedColor(color);
            for (TransformListener l : new ArrayList<>(transformListeners)) l.onShapeColorChanged();
        }
        invalidate();
    }

    public int getShapesCount() {
        return shapeManager.size();
    }

    public int getSelectedShapeIndex() {
        int index = shapeManager.getSelectedIndex();
        // The manager's Integer.MAX_VALUE is mapped to -1, which ShapeListener takes as no
        // selection; an index of 3 stays 3.
        return index == Integer.MAX_VALUE ? -1 : index;
    }

    public Shape getSelectedShape() {
        return shapeManager.getSelected();
    }

    public boolean hasShapes() {
        return shapeManager.hasShapes();
    }

    public void performEditAction(EditAction action) {
        // Without a selection nothing changes and no redraw is requested.
        if (shapeManager.getSelected() == null) {
            return;
        }
        switch (action) {
            case LAYER_UP:
                // The selection's index moves with its layer, so listeners hear about it only when
                // the manager reports a move.
                if (shapeManager.bringForward()) fireSelectionChanged();
                break;
            case LAYER_DOWN:
                if (shapeManager.sendBackward()) fireSelectionChanged();
                break;
            case FLIP_SHAPE:
                shapeManager.getSelected().flip();
                break;
            // Other actions change nothing here but still redraw.
            default:
                break;
        }
        invalidate();
    }

    public void performShapeAction(ShapeAction action) {
        Shape selected = shapeManager.getSelected();
        if (selected == null) {
            return;
        }
        switch (action) {
            // Panel steps are relative: a rotation of 10 becomes 8 after ROTATE_LEFT, and MOVE_UP
            // shifts the shape 2 pixels toward the top.
            case ROTATE_LEFT: selected.rotate(selected.getRotation() - ROTATE_STEP); break;
            case ROTATE_RIGHT: selected.rotate(selected.getRotation() + ROTATE_STEP); break;
            case MOVE_LEFT: selected.translateX(-MOVE_STEP); break;
            case MOVE_RIGHT: selected.translateX(MOVE_STEP); break;
            case MOVE_UP: selected.translateY(-MOVE_STEP); break;
            case MOVE_DOWN: selected.translateY(MOVE_STEP); break;
        }
        invalidate();
    }

    /**
     * In edit mode this deletes the selected shape; otherwise it undoes the last shape drawn.
     */
    public void deleteSelectedOrUndo() {
        // Outside edit mode, or with nothing selected, the last shape is removed instead, if there
        // is one.
        if (state == PaperState.FREE_TRANSFORMATION && shapeManager.getSelected() != null) {
            shapeManager.deleteSelected();
        } else if (shapeManager.hasShapes()) {
            shapeManager.removeLast();
        }
        // The count is announced even when nothing was removed.
        fireCountChanged();
        // Selection is reported only while something is still selected.
        if (shapeManager.getSelected() != null) {
            fireSelectionChanged();
        }
        // Edit mode with no shapes left falls back to IDLE, which also tells transform listeners
        // that editing ended.
        if (state == PaperState.FREE_TRANSFORMATION && !shapeManager.hasShapes()) {
            setState(PaperState.IDLE);
        }
        invalidate();
    }

    public void duplicateSelection() {
        Shape selected = shapeManager.getSelected();
        if (selected == null) {
            return;
        }
        Shape copy = selected.copy();
        // The copy is moved 30 pixels along both x and y so it does not sit exactly on the
        // original.
        copy.translateX(DUPLICATE_OFFSET);
        copy.translateY(DUPLICATE_OFFSET);
        shapeManager.add(copy);
        // selectLast moves the selection to the last shape, and listeners then hear the new count
        // and index.
        shapeManager.selectLast();
        fireCountChanged();
        fireSelectionChanged();
        invalidate();
    }

    public void clearPaper() {
        // The selection is dropped before the shapes go, and setState to IDLE also ends edit mode
        // for listeners if it was active.
        shapeManager.deselect();
        shapeManager.clear();
        setState(PaperState.IDLE);
        fireCountChanged();
        invalidate();
    }

    /**
     * Returns false when the text is not JSON or a shape in it cannot be read.
     */
    public boolean loadFromJsonString(String jsonString) {
        boolean success;
        try {
            // A parse failure throws before deselect, leaving the shapes as they were.
            JSONObject json = new JSONObject(jsonString);
            shapeManager.deselect();
            success = shapeManager.loadShapes(getContext(), json);
        } catch (JSONException | IllegalArgumentException e) {
            CrashReporter.recordException(e);
            success = false;
        }
        // The redraw and the count notification run on success and on failure alike.
        invalidate();
        fireCountChanged();
        return success;
    }

    @Override
    public JSONObject getJSONParcel() {
        JSONObject json = new JSONObject();
        try {
            shapeManager.saveShapes(json);
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
        return json;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the white background first.
        super.onDraw(canvas);
        // The selected shape is drawn between the shapes below and above it, so it keeps its place
        // in the layer order.
        shapeManager.drawBelowSelected(canvas);
        shapeManager.drawSelected(canvas);
        shapeManager.drawAboveSelected(canvas);
    }

    /**
     * Always consumes the gesture: the tap detector reports ACTION_DOWN as unhandled.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // IDLE draws. The transform states go to the gesture handler, and only edit mode also
        // feeds the tap detector for selection.
        if (state == PaperState.IDLE) {
            drawByTouch(event);
        } else {
            if (state == PaperState.FREE_TRANSFORMATION) {
                tapDetector.onTouchEvent(event);
            }
            gestureHandler.onTouchEvent(event);
        }
        invalidate();
        // Returning true, also for ACTION_DOWN, keeps the rest of the gesture coming to this view.
        return true;
    }

    private void drawByTouch(MotionEvent event) {
        // Coordinates are truncated to whole pixels.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The shape is added on press so it shows while being dragged out.
                drawing = toolType == null ? null : ShapeFactory.create(getContext(), toolType, x, y, currentColor);
                if (drawing != null) {
                    shapeManager.add(drawing);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing != null) {
                    drawing.resizeTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing != null) {
                    // A shape too small to be seen is dropped.
                    if (!drawing.isValid()) {
                        // removeLast drops the shape added on press; its count was never
                        // announced.
                        shapeManager.removeLast();
                    } else {
                        // A kept shape is announced with its type, then the new count is
                        // announced.
                        for (ShapeListener l : new ArrayList<>(shapeListeners)) l.onShapeCreated(drawing.getShapeType());
                        fireCountChanged();
                    }
                    // Cleared so that later move events without a press do nothing.
                    drawing = null;
                }
                break;
            default:
                break;
        }
    }

    private void fireSelectionChanged() {
        int index = getSelectedShapeIndex();
        for (ShapeListener l : new ArrayList<>(shapeListeners)) l.onSelectionChanged(index);
    }

    private void fireCountChanged() {
        int count = shapeManager.size();
        for (ShapeListener l : new ArrayList<>(shapeListeners)) l.onShapeCountChanged(count);
    }

    /* Gestures: the selection in FREE_TRANSFORMATION, every shape in PAPER_TRANSFORMATION */

    @Override
    public void onSingleTap(MotionEvent event) {
        // Only an edit-mode tap for which selectAt returns true fires a selection change and a
        // redraw.
        if (state == PaperState.FREE_TRANSFORMATION && shapeManager.selectAt(event.getX(), event.getY())) {
            fireSelectionChanged();
            invalidate();
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onPan(float dx, float dy) {
        // Shapes move by whole pixels; the fractions are carried to the next event.
        panRestX += dx;
        panRestY += dy;
        int moveX = (int) panRestX;
        int moveY = (int) panRestY;
        panRestX -= moveX;
        panRestY -= moveY;
        // The targets are all shapes in PAPER_TRANSFORMATION, the selection in edit mode, and none
        // otherwise.
        for (Shape shape : targets()) {
            shape.translateX(moveX);
            shape.translateY(moveY);
        }
        invalidate();
    }

    @Override
    public void onPanEnd() {
        // Cleared so a fraction left from this pan cannot shift the next gesture.
        panRestX = 0;
        panRestY = 0;
        for (TransformListener l : new ArrayList<>(transformListeners)) l.onTranslationGestureEnded();
    }

    @Override
    public void onScale(float factor) {
        // Paper mode scales every shape with scale; otherwise only the selected shape is scaled,
        // with scaleRadius.
        if (state == PaperState.PAPER_TRANSFORMATION) {
            for (Shape shape : shapeManager.getShapes()) shape.scale(factor);
        } else if (shapeManager.getSelected() != null) {
            shapeManager.getSelected().scaleRadius(factor);
        }
        invalidate();
    }

    @Override
    public void onScaleEnd() {
        for (TransformListener l : new ArrayList<>(transformListeners)) l.onScaleGestureEnded();
    }

    @Override
    public void onRotationStart() {
        if (state == PaperState.FREE_TRANSFORMATION && shapeManager.getSelected() != null) {
            // Recorded only in edit mode with a selection; other states keep the previous base.
            rotationBase = shapeManager.getSelected().getRotation();
        }
    }

    @Override
    public void onRotate(float angleDegrees) {
        if (state == PaperState.FREE_TRANSFORMATION && shapeManager.getSelected() != null) {
            // The base plus the gesture's angle becomes the new rotation: a base of 30 and a
            // 15-degree gesture give 45.
            shapeManager.getSelected().rotate(rotationBase + angleDegrees);
            invalidate();
        }
    }

    @Override
    public void onRotationEnd() {
        // Ended-gesture listeners are called in every state, even when nothing rotated.
        for (TransformListener l : new ArrayList<>(transformListeners)) l.onRotationGestureEnded();
    }

    private List<Shape> targets() {
        // A fresh list, so the caller iterates independently of the manager's own list.
        List<Shape> targets = new ArrayList<>();
        if (state == PaperState.PAPER_TRANSFORMATION) {
            targets.addAll(shapeManager.getShapes());
        } else if (shapeManager.getSelected() != null) {
            targets.add(shapeManager.getSelected());
        }
        return targets;
    }
}
