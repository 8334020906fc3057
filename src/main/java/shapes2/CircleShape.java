/*
 * A circle defined by center and radius that draws itself on a Canvas, hit-tests points and
 * round-trips through JSON. PARSER builds one from the circle keys and then lets
 * Shape.loadFromJSON restore color, style, type and flip. getJSONParcel writes the same keys on
 * top of createBaseJSON, and copy chains the two.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonParcelable;
import com.galnorio.paint.core.CrashReporter;
import rendering.BoundsRenderer;

public class CircleShape extends Shape {
    public static JsonParcelable.JsonDecoder<CircleShape> PARSER = new JsonParcelable.JsonDecoder<CircleShape>() {
        public CircleShape fromJson(JSONObject jSONObject) {
            // optDouble gives NaN for a missing key, so absent geometry yields NaN coordinates
            // rather than an error.
            CircleShape shape = new CircleShape((float) jSONObject.optDouble("circle_center_x"), (float) jSONObject.optDouble("circle_center_y"), (float) jSONObject.optDouble("circle_radius"));
            shape.loadFromJSON(jSONObject);
            return shape;
        }
    };
    private float centerX;
    private float centerY;
    private float radius;

    private CircleShape(float centerX2, float centerY2, float radius2) {
        this.centerX = centerX2;
        this.centerY = centerY2;
        this.radius = radius2;
        // Gives the circle default paint, which JSON loading or setStyle then overrides.
        initPaint();
    }

    public CircleShape(float centerX2, float centerY2, Paint.Style paintStyle) {
        // Starts with radius 0, which isValid rejects until resizeTo or setRadius raises it to at
        // least 1.
        this(centerX2, centerY2, 0.0f);
        setStyle(paintStyle);
    }

    public void setCenter(int x, int y) {
        this.centerX = (float) x;
        this.centerY = (float) y;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public float getRotation() {
        return 0.0f;
    }

    public void setRadius(float radius2) {
        this.radius = radius2;
    }

    public void resizeTo(int x, int y) {
        // Radius becomes the distance from the center to (x, y): center (0, 0) and point (3, 4)
        // give 5.
        setRadius((float) Math.sqrt(Math.pow((double) (getCenterX() - ((float) x)), 2.0d) + Math.pow((double) (getCenterY() - ((float) y)), 2.0d)));
    }

    public void rotate(float rotateAngle) {
    }

    public boolean isValid() {
        return this.radius >= 1.0f;
    }

    public void scale(float scaleAmount) {
        // Scales the center as well, so the circle also moves relative to the canvas origin:
        // center (10, 10) at factor 2 goes to (20, 20).
        this.radius *= scaleAmount;
        this.centerX *= scaleAmount;
        this.centerY *= scaleAmount;
    }

    public void scaleRadius(float scaleAmount) {
        this.radius *= scaleAmount;
    }

    public void translateX(int translateAmount) {
        this.centerX += (float) translateAmount;
    }

    public void translateY(int translateAmount) {
        this.centerY += (float) translateAmount;
    }

    public void draw(Canvas canvas, BoundsRenderer boundsRenderer) {
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
        if (isSelected()) {
            // The selection box is the circle's bounding square, from center minus radius to
            // center plus radius.
            boundsRenderer.renderBounds(canvas, this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
        }
    }

    public boolean containsPoint(float x, float y) {
        // Compares squared distances, so points exactly on the edge count as inside.
        return Math.pow((double) (this.centerX - x), 2.0d) + Math.pow((double) (this.centerY - y), 2.0d) <= Math.pow((double) this.radius, 2.0d);
    }

    public Shape copy() {
        // Copies by serializing and parsing, so only fields stored in JSON carry over; selection
        // is not copied.
        return PARSER.fromJson(getJSONParcel());
    }

    public JSONObject getJSONParcel() {
        JSONObject json = createBaseJSON();
        try {
            json.put("circle_center_x", (double) this.centerX);
            json.put("circle_center_y", (double) this.centerY);
            json.put("circle_radius", (double) this.radius);
        } catch (JSONException e) {
            CrashReporter.recordException(e);
        }
        return json;
    }
}
