/*
 * Builds a triangle path with one vertex up from the centre and lineLength it inherits; it can be
 * made from coordinates or from JSON, and copy round-trips through that JSON.
 */
package shapes2;

import android.graphics.Paint;
import android.graphics.Path;

import org.json.JSONObject;

import app.json.JsonParcelable;

public class TriangleShape extends PathShape {
    public static JsonParcelable.JsonDecoder<TriangleShape> CREATOR = new JsonParcelable.JsonDecoder<TriangleShape>() {
        @Override
        public TriangleShape fromJson(JSONObject json) {
            return new TriangleShape(json);
        }
    };

    public TriangleShape(JSONObject json) {
        super(json);
    }

    @Override
    public void updatePath() {
        int n_sides = 3;
        this.path = new Path();
        boolean first = true;
        // Two passes draw two edges and close() adds the third. With centre (0,0) and lineLength
        // 10, angle π gives the top vertex (0,-10) on a y-down canvas, 5π/3 gives about (-8.66,5)
        // and 7π/3 about (8.66,5).
        for (int n = 0; n < n_sides - 1; ++n) {
            // for triangle, rotate so one point is up
            float startAngle = (float) (n * Math.PI * 2 / n_sides + Math.PI);
            float middleAngle = (float) (Math.PI * 2 / n_sides);

            if (first) {
                this.path.moveTo((float) (centerX + lineLength * Math.sin(startAngle)),
                        (float) (centerY + lineLength * Math.cos(startAngle)));
                first = false;
            }
            this.path.lineTo((float) (centerX + lineLength * Math.sin(startAngle + middleAngle)),
                    (float) (centerY + lineLength * Math.cos(startAngle + middleAngle)));
        }
        this.path.close();
    }

    public TriangleShape(int x, int y, Paint.Style style) {
        // This style-based constructor always starts with lineLength 0.
        this(x, y, 0);
        this.setStyle(style);
    }

    public TriangleShape(int x, int y, int lineLength) {
        super(x, y, lineLength);
    }

    @Override
    public Shape copy() {
        // The copy holds only what getJSONParcel writes, decoded back through CREATOR.
        return TriangleShape.CREATOR.fromJson(this.getJSONParcel());
    }
}
