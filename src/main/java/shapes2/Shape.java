/*
 * Abstract base for editable shapes. Subclasses supply geometry, drawing and hit-testing, while
 * this class holds the paint, type, horizontal flip and selection state and writes and reads the
 * shared JSON keys. A subclass such as CircleShape adds its own keys on top of createBaseJSON and
 * calls loadFromJSON after building its geometry.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonParcelable;
import com.galnorio.paint.core.CrashReporter;
import rendering.BoundsRenderer;

/**
 * Base class for drawable shapes stored as JSON. Paint is created lazily: setColor and setStyle
 * create it with defaults when it is absent.
 */
public abstract class Shape implements JsonParcelable {
    protected Paint paint;
    protected ShapeType shapeType;
    /**
     * Toggled by flip, saved only when true and read back with a default of false.
     */
    private boolean flippedHorizontally;
    private boolean selected;

    public abstract void draw(Canvas canvas, BoundsRenderer boundsRenderer);

    public abstract Shape copy();

    protected abstract float getCenterX();

    protected abstract float getCenterY();

    public abstract float getRotation();

    public abstract boolean isValid();

    public abstract void setCenter(int x, int y);

    public abstract void resizeTo(int x, int y);

    public abstract void rotate(float rotateAngle);

    public abstract void scale(float scaleAmount);

    public abstract void scaleRadius(float scaleAmount);

    public abstract void translateX(int translateAmount);

    public abstract void translateY(int translateAmount);

    public abstract boolean containsPoint(float x, float y);

    protected void applyFlip(Canvas canvas) {
        // Mirrors the canvas about a vertical line through the shape's center, so the shape flips
        // in place rather than across the canvas.
        if (this.flippedHorizontally) {
            canvas.scale(-1.0f, 1.0f, getCenterX(), getCenterY());
        }
    }

    public void flip() {
        this.flippedHorizontally = !this.flippedHorizontally;
    }

    protected void initPaint() {
        // Replaces any existing paint, resetting color and style to these defaults.
        this.paint = new Paint();
        this.paint.setColor(Color.GRAY);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public Shape() {
    }

    public void setColor(int color) {
        if (this.paint == null) {
            initPaint();
        }
        this.paint.setColor(color);
    }

    public void setStyle(Paint.Style paintStyle) {
        if (this.paint == null) {
            initPaint();
        }
        this.paint.setStyle(paintStyle);
    }

    /**
     * Expects paint to be set, since color and style are read from it.
     */
    protected JSONObject createBaseJSON() {
        JSONObject json = new JSONObject();
        try {
            // Enum values are stored as objects and written out by name, which loadFromJSON reads
            // back with valueOf.
            json.put("shape_type", this.shapeType);
            json.put("shape_color", this.paint.getColor());
            json.put("shape_paint_style", this.paint.getStyle());
            if (this.flippedHorizontally) {
                json.put("mIsFlippedHorizontally", true);
            }
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
        return json;
    }

    public void loadFromJSON(JSONObject json) {
        setColor(json.optInt("shape_color"));
        // A style or type name that is not an enum constant makes valueOf throw
        // IllegalArgumentException, so the JSON must use the names createBaseJSON writes.
        setStyle(Paint.Style.valueOf(json.optString("shape_paint_style")));
        setShapeType(ShapeType.valueOf(json.optString("shape_type")));
        this.flippedHorizontally = json.optBoolean("mIsFlippedHorizontally", false);
    }

    public ShapeType getShapeType() {
        return this.shapeType;
    }

    public void setShapeType(ShapeType shapeType2) {
        this.shapeType = shapeType2;
    }

    public Paint getPaint() {
        return this.paint;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected2) {
        this.selected = selected2;
    }
}
