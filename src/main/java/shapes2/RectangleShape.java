/*
 * Rectangle kept as an axis-aligned RectF, with a rotation about its center that is applied only
 * at draw time and in the hit test. A new rectangle starts with zero size at the touch point, and
 * resizeTo then grows it as the drag goes on. The two flip flags record which edges follow the
 * pointer, so that from ordered bounds each resize keeps left at or below right and top at or
 * below bottom. The rectangle is saved under the rect_* keys, and copy rebuilds it through the
 * same JSON.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.json.JsonParcelable;
import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.RotatedRectUtils;
import org.json.JSONException;
import org.json.JSONObject;
import rendering.BoundsRenderer;

public class RectangleShape extends Shape {

    protected float rotation;
    protected RectF bounds;

    public static JsonParcelable.JsonDecoder<RectangleShape> PARSER = new JsonParcelable.JsonDecoder<RectangleShape>() {
        @Override public RectangleShape fromJson(JSONObject json) {
            // The edges have no fallback, so a missing one reads as NaN; only the rotation
            // defaults to 0.
            RectangleShape object = new RectangleShape(
                    (float) json.optDouble("rect_left"),
                    (float) json.optDouble("rect_top"),
                    (float) json.optDouble("rect_right"),
                    (float) json.optDouble("rect_bottom"),
                    (float) json.optDouble("rect_rotation", 0)
            );
            // Applies the base-class state held in the same object, which the constructor does not
            // set.
            object.loadFromJSON(json);
            return object;
        }
    };

    public RectangleShape(int x, int y, Paint.Style style) {
        // Starts with zero width and height, so isValid stays false until a resize spans at least
        // 1 pixel each way.
        this(x, y, x, y, 0);
        setStyle(style);
    }

    public RectangleShape(float left, float top, float right, float bottom, float rotation) {
        bounds = new RectF(left, top, right, bottom);
        this.rotation = rotation;
    }

    public float getBottom() {
        return bounds.bottom;
    }

    public float getLeft() {
        return bounds.left;
    }

    public RectF getRect() {
        // Returns the live field, so a caller that changes this RectF changes the shape itself.
        return bounds;
    }

    public float getRight() {
        return bounds.right;
    }

    public float getTop() {
        return bounds.top;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
    }

    @Override public boolean containsPoint(float x, float y) {
        return RotatedRectUtils.containsRotatedPoint(bounds, rotation, x, y);
    }

    @Override public Shape copy() {
        // The JSON round trip gives the copy its own RectF rather than a shared one.
        return PARSER.fromJson(getJSONParcel());
    }

    @Override protected float getCenterX() {
        return bounds.centerX();
    }

    @Override protected float getCenterY() {
        return bounds.centerY();
    }

    @Override public float getRotation() {
        return rotation;
    }

    @Override public void setCenter(int centerX, int centerY) {
        // offsetTo keeps the size; bounds (0,0,10,20) centered on (50,50) become (45,40,55,60).
        bounds.offsetTo(
            centerX - (RectangleShape.this.getRight() - RectangleShape.this.getLeft()) / 2,
            centerY - (RectangleShape.this.getBottom() - RectangleShape.this.getTop()) / 2
        );
    }

    @Override public void rotate(float rotation) {
        this.rotation = rotation;
    }

    @Override public void translateX(int dx) {
        setBounds(
            getLeft() + dx,
            getTop(),
            getRight() + dx,
            getBottom()
        );
    }

    @Override public void translateY(int dy) {
        setBounds(
            getLeft(),
            getTop() + dy,
            getRight(),
            getBottom() + dy
        );
    }

    @Override public void scale(float factor) {
        // Scales about the canvas origin; with factor 2, (10,10,20,30) becomes (20,20,40,60). The
        // compound assignments already write into bounds, and setBounds then stores the same
        // values.
        setBounds(
            bounds.left *= factor,
            bounds.top *= factor,
            bounds.right *= factor,
            bounds.bottom *= factor
        );
    }

    // Remember which edges are being dragged so the rectangle can flip over while resizing.
    private boolean flippedX;
    private boolean flippedY;
    /**
     * Starting from (50,50,50,50), a drag to (30,70) leaves the Y edges unflipped with bottom 70,
     * then sees left 50 greater than right 30, sets flippedX and yields (30,50,50,70).
     */
    @Override public void resizeTo(int x, int y) {
        float left;
        float top;
        float right;
        float bottom;
        // While flippedX is set the left edge follows the pointer and the right edge stays put.
        if (flippedX) {
            left = x;
            right = getRight();
            if (flippedY) {
                top = y;
                bottom = getBottom();
                // Meeting the fixed edge already ends a flip, but starting one needs the pointer
                // to pass strictly beyond it, so a zero height stays unflipped.
                if (top >= bottom) {
                    flippedY = false;
                    bottom = top;
                    top = getTop();
                }
            } else {
                top = getTop();
                bottom = y;
                if (top > bottom) {
                    flippedY = true;
                    top = bottom;
                    bottom = getBottom();
                }
            }
            // When the pointer crosses back past the fixed right edge, the pointer becomes the new
            // right edge.
            if (left >= right) {
                flippedX = false;
                right = left;
                left = getLeft();
            }
        } else {
            left = getLeft();
            right = x;
            if (flippedY) {
                top = y;
                bottom = getBottom();
                if (top >= bottom) {
                    flippedY = false;
                    bottom = top;
                    top = getTop();
                }
            } else {
                top = getTop();
                bottom = y;
                if (top > bottom) {
                    flippedY = true;
                    top = bottom;
                    bottom = getBottom();
                }
            }
            // The pointer has passed the left edge, so it becomes the new left edge and the old
            // right edge stays.
            if (left > right) {
                flippedX = true;
                left = right;
                right = getRight();
            }
        }
        setBounds(left, top, right, bottom);
    }

    @Override public void scaleRadius(float factor) {
        float top = getTop();
        float bottom = getBottom();
        // Height is top minus bottom and so negative for ordered bounds, which makes the signs
        // below still grow the box about its center. For (0,0,10,10) with factor 2, heightDiff is
        // -5 and widthDiff is 5, giving (-5,-5,15,15).
        float height = top - bottom;
        float right = getRight();
        float left = getLeft();
        float width = right - left;
        float heightDiff = (height * factor - height) / 2;
        float widthDiff = (factor * width - width) / 2;
        setBounds(
            left - widthDiff,
            top + heightDiff,
            right + widthDiff,
            bottom - heightDiff
        );
    }

    @Override public boolean isValid() {
        // abs makes the check indifferent to edge order.
        return Math.abs(bounds.top - bounds.bottom) >= 1
                && Math.abs(bounds.left - bounds.right) >= 1;
    }

    @Override public JSONObject getJSONParcel() {
        JSONObject json = createBaseJSON();
        try {
            json.put("rect_left", bounds.left);
            json.put("rect_top", bounds.top);
            json.put("rect_right", bounds.right);
            json.put("rect_bottom", bounds.bottom);
            json.put("rect_rotation", rotation);
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
        return json;
    }

    @Override public void draw(Canvas canvas, BoundsRenderer boundsRenderer) {
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        canvas.drawRect(getRect(), getPaint());
        if (isSelected()) boundsRenderer.renderBounds(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom);
        // Turns the canvas back so that later drawing is not rotated.
        canvas.rotate(-rotation, bounds.centerX(), bounds.centerY());
    }
}
