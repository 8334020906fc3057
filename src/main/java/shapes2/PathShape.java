/*
 * Base for shapes whose Path is laid out around a center point and then turned toward a current
 * point, the last drag position. Subclasses rebuild path in updatePath whenever the center, the
 * length or the current point changes. draw and the hit test both turn by getAngle, so the drawn
 * and the tested orientation always agree. rotate only stores an extra angle that getAngle adds at
 * draw time, so it needs no rebuild. The position fields round-trip through JSON under the
 * rot_path_* keys.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.RotatedRectUtils;
import org.json.JSONException;
import org.json.JSONObject;
import rendering.BoundsRenderer;

public abstract class PathShape extends Shape {

    protected final RectF bounds = new RectF();
    protected Path path;
    protected float centerX;
    protected float centerY;
    protected double lineLength;
    protected float currentX;
    protected float currentY;
    protected float rotation;

    /**
     * Missing position fields load as 0. loadFromJSON runs before updatePath.
     */
    protected PathShape(JSONObject json) {
        centerX = (float) json.optDouble("rot_path_center_x", 0);
        centerY = (float) json.optDouble("rot_path_center_y", 0);
        // Unlike the other keys this one has no fallback, so a missing length reads as NaN and
        // isValid then reports false.
        lineLength = json.optDouble("rot_path_line_length");
        currentX = (float) json.optDouble("rot_path_current_x", 0);
        currentY = (float) json.optDouble("rot_path_current_y", 0);
        rotation = (float) json.optDouble("rot_path_rotation", 0);
        loadFromJSON(json);
        // This runs before any subclass field initializers, so updatePath can rely only on the
        // fields assigned above.
        updatePath();
    }

    /**
     * currentX and currentY stay 0 here, so the first angle points from the canvas origin to the
     * center; for an origin of (100,100) that is atan2(100,100), or 45 degrees.
     */
    protected PathShape(int originX, int originY, int lineLength) {
        centerX = originX;
        centerY = originY;
        this.lineLength = lineLength;
        updatePath();
    }

    /**
     * Must leave path non-null, since draw, drawBounds and the hit test all read it.
     */
    abstract void updatePath();

    protected void drawBounds(Canvas canvas, BoundsRenderer boundsRenderer) {
        // Called while the canvas is already turned, so the box is taken in the path's own frame
        // and appears rotated with the shape.
        path.computeBounds(bounds, true);
        boundsRenderer.renderBounds(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    // Direction from the current point to the center, in degrees, plus the user rotation.
    protected float getAngle() {
        // With center (10,10) and current (0,10), atan2(0,10) gives 0 degrees; with current (10,0)
        // it gives 90 degrees.
        return (float) (Math.atan2(centerY - currentY, centerX - currentX) * 180 / Math.PI) + rotation;
    }

    @Override public float getCenterX() {
        return centerX;
    }

    @Override public float getCenterY() {
        return centerY;
    }

    @Override public float getRotation() {
        return rotation;
    }

    public void setLineLength(float lineLength) {
        this.lineLength = lineLength;
        updatePath();
    }

    @Override public boolean containsPoint(float x, float y) {
        // Uses the same angle as draw, so a touch hits what the user sees.
        return containsPoint(getAngle(), x, y);
    }

    /**
     * Hit test of the path turned by degrees about the center, the angle draw turns it by.
     */
    protected boolean containsPoint(float degrees, float x, float y) {
        // Recomputed on every call because updatePath may have replaced the path since the last
        // test.
        path.computeBounds(bounds, true);
        return RotatedRectUtils.containsRotatedPoint(bounds, degrees, centerX, centerY, x, y);
    }

    @Override public void draw(Canvas canvas, BoundsRenderer boundsRenderer) {
        canvas.rotate(getAngle(), centerX, centerY);
        canvas.drawPath(path, getPaint());
        if (isSelected()) drawBounds(canvas, boundsRenderer);
        // Undoes the turn so that later drawing on the shared canvas is not rotated; this relies
        // on getAngle returning the same value as above.
        canvas.rotate(-getAngle(), centerX, centerY);
    }

    @Override public boolean isValid() {
        // A length of 0.5, or NaN, fails this check.
        return lineLength >= 1;
    }

    @Override public void scaleRadius(float factor) {
        // Only the length changes, so the center, the current point and therefore the angle stay
        // the same.
        lineLength *= factor;
        updatePath();
    }

    @Override public JSONObject getJSONParcel() {
        JSONObject json = createBaseJSON();
        try {
            json.put("rot_path_center_x", centerX);
            json.put("rot_path_center_y", centerY);
            json.put("rot_path_line_length", lineLength);
            json.put("rot_path_current_x", currentX);
            json.put("rot_path_current_y", currentY);
            json.put("rot_path_rotation", rotation);
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
        return json;
    }

    @Override public void rotate(float rotation) {
        this.rotation = rotation;
    }

    @Override public void setCenter(int centerX, int centerY) {
        // The current point moves by the same delta as the center, which keeps the angle; moving
        // the center from (10,10) to (20,15) moves current from (0,10) to (10,15).
        currentX += centerX - this.centerX;
        currentY += centerY - this.centerY;
        this.centerX = centerX;
        this.centerY = centerY;
        updatePath();
    }

    @Override public void translateX(int dx) {
        centerX += dx;
        currentX += dx;
        updatePath();
    }

    @Override public void translateY(int dy) {
        centerY += dy;
        currentY += dy;
        updatePath();
    }

    @Override public void resizeTo(int x, int y) {
        currentX = x;
        currentY = y;
        // The drag point becomes the current point and the length is its distance to the center;
        // with center (0,0) and a drag to (3,4) the length is 5.
        setLineLength((float) Math.sqrt(Math.pow(getCenterX() - x, 2) + Math.pow(getCenterY() - y, 2)));
    }

    @Override public void scale(float factor) {
        // Every coordinate is scaled about the canvas origin, so the shape grows in place relative
        // to the others and its angle is unchanged.
        centerX *= factor;
        centerY *= factor;
        lineLength *= factor;
        currentX *= factor;
        currentY *= factor;
        updatePath();
    }
}
