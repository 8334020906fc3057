/*
 * Reads an oval from its JSON edges and rotation, draws it turned about its rectangle's center,
 * and copies itself by encoding and then decoding.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.json.JSONObject;

import app.json.JsonParcelable;
import rendering.BoundsRenderer;

/**
 * Draws an oval inscribed in its rectangle, rotated about the rectangle's center.
 */
public class OvalShape extends RectangleShape {
    public static JsonParcelable.JsonDecoder<OvalShape> PARSER = new JsonParcelable.JsonDecoder<OvalShape>() {
        public OvalShape fromJson(JSONObject jSONObject) {
            // A missing rotation loads as 0, and missing edges load as NaN.
            OvalShape shape = new OvalShape((float) jSONObject.optDouble("rect_left"), (float) jSONObject.optDouble("rect_top"), (float) jSONObject.optDouble("rect_right"), (float) jSONObject.optDouble("rect_bottom"), (float) jSONObject.optDouble("rect_rotation", 0.0d));
            // The constructor takes only the edges and the rotation; loadFromJSON is then given
            // the same object as well.
            shape.loadFromJSON(jSONObject);
            return shape;
        }
    };

    public void draw(Canvas canvas, BoundsRenderer boundsRenderer) {
        // Rotating before drawing turns the oval and its frame by the same angle about the same
        // point.
        canvas.rotate(this.rotation, this.bounds.centerX(), this.bounds.centerY());
        canvas.drawOval(getLeft(), getTop(), getRight(), getBottom(), this.paint);
        if (isSelected()) {
            boundsRenderer.renderBounds(canvas, this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
        }
        // Undoes the rotation so later drawing on this canvas is unaffected.
        canvas.rotate(-this.rotation, this.bounds.centerX(), this.bounds.centerY());
    }

    /**
     * Starts from a single touch point; the edges are set up by RectangleShape.
     */
    public OvalShape(int startX, int startY, Paint.Style paintStyle) {
        super(startX, startY, paintStyle);
    }

    public OvalShape(float left, float top, float right, float bottom, float rotation) {
        super(left, top, right, bottom, rotation);
    }

    /**
     * Copies by a JSON round trip, so the copy starts unselected.
     */
    public Shape copy() {
        return PARSER.fromJson(getJSONParcel());
    }
}
