/*
 * Keeps an ordered list of shapes in which list order is drawing order, with index 0 at the
 * bottom. It also tracks at most one selected shape, both by reference and by its index. Touch
 * selection, reordering, deletion and the three draw passes all read or update that pair, so any
 * change to the list must keep selectedIndex matching selected. Integer.MAX_VALUE in selectedIndex
 * means nothing is selected. Shapes are saved to and loaded from a JSON object under one shared
 * key.
 */
package shapes2;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rendering.BoundsRenderer;

public class ShapeManager {
    private static ShapeManager instance;
    private final ArrayList<Shape> shapes;
    private Shape selected;
    /**
     * Integer.MAX_VALUE while nothing is selected, so the bound i < selectedIndex in
     * drawBelowSelected never stops its loop and every shape is drawn there.
     */
    private int selectedIndex = Integer.MAX_VALUE;

    public ShapeManager() {
        shapes = new ArrayList<>();
    }

    public static ShapeManager getInstance() {
        if (instance == null) {
            instance = new ShapeManager();
        }
        return instance;
    }

    private JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < size(); i++) {
                jsonArray.put(shapes.get(i).getJSONParcel());
        }
        return jsonArray;
    }

    /**
     * Walks from the end of the list, so the result is ordered topmost first, and selectAt's
     * cycling depends on that order.
     */
    private List<Shape> shapesAt(float x, float y) {
        List<Shape> shapesAt = new ArrayList<>();
        for (int i = shapes.size() - 1; i >= 0; i--) {
            Shape shape = shapes.get(i);
            if (shape.containsPoint(x, y)) {
                shapesAt.add(shape);
            }
        }
        return shapesAt;
    }

    public void deselect() {
        if (selected != null) {
            selected.setSelected(false);
            selected = null;
            selectedIndex = Integer.MAX_VALUE;
        }
    }

    /* =========================== Drawing =========================== */

    public void drawSelected(Canvas canvas) {
        if (shapes.size() == 0) {
            return;
        }
        if (selected != null) {
            selected.draw(canvas, BoundsRenderer.getInstance());
        }
    }

    /**
     * Draws only the shapes after selectedIndex, which sit on top of the selection; with no
     * selection nothing is drawn here, because drawBelowSelected has already drawn the whole list.
     */
    public void drawAboveSelected(Canvas canvas) {
        if (shapes.size() == 0) {
            return;
        }
        if (selected != null) {
            for (int i = selectedIndex + 1; i < shapes.size(); i++) {
                shapes.get(i).draw(canvas, BoundsRenderer.getInstance());
            }
        }
    }

    public void drawBelowSelected(Canvas canvas) {
        if (shapes.size() == 0) {
            return;
        }
        for (int i = 0; i < shapes.size() && i < selectedIndex; i++) {
            shapes.get(i).draw(canvas, BoundsRenderer.getInstance());
        }
    }

    /**
     * Clears the current shapes and the selection first. A missing "paper_shapes_list" key gives
     * an empty list and true. An entry that fails to parse is skipped and loading continues, but
     * the result becomes false. The key must match saveShapes.
     */
    public boolean loadShapes(Context context, JSONObject json) throws JSONException {
        clear();
        JSONArray array = json.optJSONArray("paper_shapes_list");
        boolean success = true;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Shape shape;
                try {
                    shape = ShapeFactory.parse(context, array.getJSONObject(i));
                } catch (IllegalArgumentException e) {
                    // An unknown or missing type or style name.
                    shape = null;
                }
                if (shape != null) {
                    shapes.add(shape);
                } else {
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Removes the selection and reinserts it one slot lower, moving selectedIndex with it; for
     * example, with five shapes and index 3 the shape ends at index 2. Returns false at index 0.
     */
    public boolean sendBackward() {
        if (selectedIndex == 0) {
            return false;
        }
        shapes.remove(selectedIndex);
        shapes.add(selectedIndex - 1, selected);
        selectedIndex--;
        return true;
    }

    public boolean bringForward() {
        if (selectedIndex == size() - 1) {
            return false;
        }
        shapes.remove(selectedIndex);
        shapes.add(selectedIndex + 1, selected);
        selectedIndex++;
        return true;
    }

    public void deleteSelected() {
        if (selected != null) {
            shapes.remove(selected);
            // The next shape slides into the removed slot and becomes selected, and clamping
            // handles removing the last one. With three shapes, deleting index 2 selects index 1;
            // deleting the only shape gives -1, which clears the selection.
            selectedIndex = Math.min(selectedIndex, size() - 1);
            if (selectedIndex < 0) {
                selectedIndex = Integer.MAX_VALUE;
                selected = null;
            } else {
              selected = shapes.get(selectedIndex);
              selected.setSelected(true);
            }
        }
    }

    /**
     * Repeated taps at one point cycle through the shapes stacked there. If the current selection
     * is not under the point, indexOf returns -1 and (-1 + 1) % n picks the topmost hit. With hits
     * A, B, C and B selected, the next tap picks C, then A.
     */
    public boolean selectAt(float x, float y) {
        List<Shape> shapesAt = shapesAt(x, y);
        if (shapesAt.size() == 0) {
            return false;
        }
        if (selected == null) {
            selected = shapesAt.get(0);
        } else {
            selected.setSelected(false);
            int idx = shapesAt.indexOf(selected);
            selected = shapesAt.get((idx + 1) % shapesAt.size());
        }
        selected.setSelected(true);
        selectedIndex = shapes.indexOf(selected);
        return true;
    }

    public void selectLast() {
        if (shapes.size() == 0) {
            return;
        }
        if (selected != null) {
            selected.setSelected(false);
        }
        getLast().setSelected(true);
        selected = getLast();
        selectedIndex = size() - 1;
    }

    public void setSelectedColor(int color2) {
        if (shapes.size() == 0) {
            return;
        }
        if (selected != null) {
            selected.setColor(color2);
        }
    }

    /* =========================== Accessors =========================== */

    public void add(Shape shape) {
        // Appends on top and leaves the selection untouched, so selectedIndex still points at the
        // same shape.
        shapes.add(shape);
    }

    public void clear() {deselect(); shapes.clear();}

    public int size() {
        return shapes.size();
    }

    public Shape getSelected() {
        return selected;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the live list, so changes made through it bypass the selection bookkeeping.
     */
    public ArrayList<Shape> getShapes() {
        return shapes;
    }

    public boolean hasShapes() {
        return size() > 0;
    }

    public Shape getLast() {
        return shapes.get(size() - 1);
    }

    public Shape removeLast() {
        return shapes.remove(shapes.size() - 1);
    }

    /**
     * Writes the shapes in list order, so loadShapes restores the same stacking.
     */
    public void saveShapes(JSONObject json) throws JSONException {
        json.put("paper_shapes_list", toJsonArray());
    }
}
