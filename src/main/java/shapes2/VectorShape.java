/*
 * Draws a Drawable as a shape: a square of side lineLength centred on (centerX, centerY), turned
 * toward a second point (currentX, currentY). Every change to the centre, length or scale calls
 * updateBounds, so the Drawable's integer bounds follow the fields. Drawing, hit testing and the
 * selection outline all read those bounds. State round-trips through a JSONObject: getJSONParcel
 * writes the vector_* keys on top of the base JSON, and the JSON constructor reads them back. copy
 * relies on this, together with a fresh mutable Drawable.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.galnorio.paint.core.CrashReporter;
import com.galnorio.paint.core.RotatedRectUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rendering.BoundsRenderer;

public class VectorShape extends Shape {

    private final Drawable drawable;
    public static Factory factory = new Factory();
    protected float centerX, centerY;
    protected float currentX, currentY;
    /**
     * Fixed degrees added to every angle in getAngle; it is not written to JSON.
     */
    protected float angleOffset = 120f;
    protected double lineLength;
    protected float rotation;

    public VectorShape(Drawable drawable, JSONObject jsonObject) {
        this.drawable = drawable;
        // Missing coordinates load as 0. Read with no default, a missing length becomes NaN,
        // which isValid rejects.
        centerX = (float) jsonObject.optDouble("vector_center_x", 0);
        centerY = (float) jsonObject.optDouble("vector_center_y", 0);
        lineLength = jsonObject.optDouble("vector_line_length");
        currentX = (float) jsonObject.optDouble("vector_current_x", 0);
        currentY = (float) jsonObject.optDouble("vector_current_y", 0);
        rotation = (float)jsonObject.optDouble("vector_rotation",0);
        loadFromJSON(jsonObject);
        updateBounds();
    }

    private void updateBounds(){
        // Center (100,100) with length 50 gives offset 25 and bounds (75,75)-(125,125). The int
        // casts truncate any fractions toward zero.
        double offset = lineLength/2;
        drawable.setBounds((int)(centerX - offset), (int)(centerY - offset), (int)(centerX + offset), (int)(centerY + offset));
    }
    protected void drawBounds(Canvas canvas, BoundsRenderer boundsRenderer) {
        Rect bounds = drawable.getBounds();
        boundsRenderer.renderBounds(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
    @Override
    public boolean containsPoint(float x, float y) {
        Rect bounds = drawable.getBounds();
        // The hit test uses the same angle as draw, so it checks points against the turned square
        // rather than the unrotated bounds.
        return RotatedRectUtils.containsRotatedPoint(new RectF(bounds), getAngle(), x, y);
    }

    @Override
    public void draw(Canvas canvas, BoundsRenderer boundsRenderer) {
        // The canvas is turned about the centre and turned back by the same angle at the end, so
        // later drawing on this canvas is unaffected. applyFlip is applied before and again after
        // the drawable is drawn.
        canvas.rotate(getAngle(), centerX, centerY);
        applyFlip(canvas);
        drawable.draw(canvas);
        applyFlip(canvas);
        if(isSelected())
        drawBounds(canvas, boundsRenderer);
        canvas.rotate(-getAngle(), centerX, centerY);
    }

    @Override
    public Shape copy() {
        // mutate on a new drawable from the constant state gives the copy its own Drawable, so
        // tinting the copy leaves the original alone. All other state travels through the JSON
        // parcel.
        return factory.create(drawable.getConstantState().newDrawable().mutate(), getJSONParcel());
    }

    @Override
    public JSONObject getJSONParcel() {
        JSONObject jsonObject = createBaseJSON();
        try {
            jsonObject.put("vector_center_x", this.centerX);
            jsonObject.put("vector_center_y", this.centerY);
            jsonObject.put("vector_line_length", this.lineLength);
            jsonObject.put("vector_current_x", this.currentX);
            jsonObject.put("vector_current_y", this.currentY);
            jsonObject.put("vector_rotation", this.rotation);
        } catch (JSONException e) {
            // A failed put is reported and the partly filled object is still returned.
            CrashReporter.recordException(e);
        }
        return jsonObject;
    }

    @Override
    public void rotate(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setCenter(int x, int y) {
        // The current point moves by the same delta as the centre, which keeps the angle and
        // length unchanged. For example, moving the centre from (10,10) to (30,10) shifts currentX
        // by 20.
        this.currentX = this.currentX + ((float)x - this.centerX);
        this.currentY = this.currentY + ((float)y - this.centerY);
        this.centerX = (float)x;
        this.centerY = (float)y;
        updateBounds();
    }

    @Override
    public void scaleRadius(float scale) {
        // Only the length changes; the centre and current point stay, so the angle is kept.
        this.lineLength *= scale;
        updateBounds();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // Besides the base colour, the drawable is tinted so it renders in the chosen colour.
        this.drawable.setTint(color);
    }

    @Override
    public void translateX(int x) {
        this.centerX = this.centerX + x;
        this.currentX = this.currentX + x;
        updateBounds();
    }

    @Override
    public void translateY(int y) {
        this.centerY = this.centerY + y;
        this.currentY = this.currentY + y;
        updateBounds();
    }

    @Override
    public boolean isValid() {
        // Lengths of 1 or less, including negatives, make the shape invalid.
        return lineLength > 1;
    }

    @Override
    public void resizeTo(int x, int y) {
        this.currentX = (float)x;
        this.currentY = (float)y;
        // The length becomes the distance from the centre to the new point. For example, centre
        // (0,0) and point (3,4) give 5.
        this.lineLength = Math.sqrt(Math.pow(this.centerX - (float)x, 2) + Math.pow(this.centerY - (float)y, 2));
        updateBounds();
    }

    @Override
    public void scale(float scale) {
        // Positions scale about the origin, not the centre, so the shape moves as well as grows.
        this.centerX *= scale;
        this.centerY *= scale;
        this.lineLength *= scale;
        this.currentX *= scale;
        this.currentY *= scale;
        updateBounds();
    }

    public static class Factory {
        public VectorShape create(Drawable drawable, JSONObject jsonObject) {
            return new VectorShape(drawable, jsonObject);
        }
    }

    /**
     * This constructor leaves currentX, currentY and rotation at 0. The starting angle therefore
     * follows the direction from the origin to the centre until resizeTo moves the current point.
     */
    public VectorShape(Drawable drawable, int centerX, int centerY, int lineLength, Paint.Style style) {
        this.drawable = drawable;
        this.centerX = (float)centerX;
        this.centerY = (float)centerY;
        this.lineLength = lineLength;
        setStyle(style);
        updateBounds();
    }

    // Direction from the current point to the center, in degrees, plus user rotation and fixed offset
    protected float getAngle() {
        // atan2 returns radians in -π to π, which are converted to degrees. For example, current
        // (0,0) and centre (10,10) give 45, then rotation and the 120 offset are added.
        return (float)(Math.atan2(this.centerY - this.currentY, this.centerX - this.currentX) * 180.0D / Math.PI) + this.rotation + this.angleOffset;
    }

    @Override
    protected float getCenterX() {
        return centerX;
    }

    @Override
    protected float getCenterY() {
        return centerY;
    }
}
