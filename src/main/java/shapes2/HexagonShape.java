/*
 * Builds a regular hexagon path of radius lineLength around its center and draws a square
 * selection frame for it. Like HeartShape, it copies itself through its JSON decoder.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.json.JSONObject;

import app.json.JsonParcelable;
import rendering.BoundsRenderer;

public class HexagonShape extends PathShape {
    public static JsonParcelable.JsonDecoder<HexagonShape> PARSER = new JsonParcelable.JsonDecoder<HexagonShape>() {
        public HexagonShape fromJson(JSONObject jSONObject) {
            return new HexagonShape(jSONObject);
        }
    };

    public HexagonShape(JSONObject json) {
        super(json);
    }

    public HexagonShape(int centerX, int centerY, int lineLength) {
        super(centerX, centerY, lineLength);
    }

    /**
     * Starts with lineLength 0, which isValid reports as invalid until the size reaches at least
     * 1.
     */
    public HexagonShape(int centerX, int centerY, Paint.Style paintStyle) {
        this(centerX, centerY, 0);
        setStyle(paintStyle);
    }

    public Shape copy() {
        return PARSER.fromJson(getJSONParcel());
    }

    /**
     * A lineLength under 1 counts as invalid.
     */
    public boolean isValid() {
        return this.lineLength >= 1.0d;
    }

    /**
     * Places six points 60 degrees apart on a circle of radius lineLength and closes the path. The
     * first point is directly above the center, because x uses sine and y uses cosine. With center
     * (0, 0) and lineLength 10, the first two points are (0, -10) and (-8.66, -5).
     */
    void updatePath() {
        this.path = new Path();
        boolean first = true;
        // Five lineTo calls after the moveTo give six vertices; close adds the sixth side back to
        // the first.
        for (int i = 0; i < 5; i++) {
            // Adding pi puts vertex 0 at the top: sin(pi) is 0 and cos(pi) is -1, so its y is
            // centerY - lineLength.
            float startAngle = (float) (i * Math.PI * 2.0d / 6.0d + Math.PI);
            float sweepAngle = (float) (Math.PI * 2.0d / 6.0d);
            if (first) {
                this.path.moveTo((float) (centerX + lineLength * Math.sin(startAngle)),
                        (float) (centerY + lineLength * Math.cos(startAngle)));
                first = false;
            }
            this.path.lineTo((float) (centerX + Math.sin(startAngle + sweepAngle) * lineLength),
                    (float) (centerY + Math.cos(startAngle + sweepAngle) * lineLength));
        }
        this.path.close();
    }

    /**
     * Square bounds with a half-width of 0.9 * lineLength: a lineLength of 100 gives a box from
     * center - 90 to center + 90.
     */
    protected void drawBounds(Canvas canvas, BoundsRenderer boundsRenderer) {
        float f = (float) (this.lineLength * 0.9d);
        boundsRenderer.renderBounds(canvas, this.centerX - f, this.centerY - f, this.centerX + f, this.centerY + f);
    }
}
