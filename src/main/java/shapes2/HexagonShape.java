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
        for (int i = 0; i < 5; i++) {
            double d = 3.141592653589793d;
            double d2 = (double) i;
            Double.isNaN(d2);
            double d3 = ((d2 * 3.141592653589793d) * 2.0d) / 6.0d;
            Double.isNaN(d);
            float startAngle = (float) (d3 + d);
            Double.isNaN(d);
            float sweepAngle = (float) ((d * 2.0d) / 6.0d);
            if (first) {
                Path path = this.path;
                double d4 = (double) this.centerX;
                double d5 = (double) this.lineLength;
                Double.isNaN(startAngle);
                Double.isNaN(d5);
                Double.isNaN(d4);
                double d6 = ((double) this.centerY) + (((double) this.lineLength) * Math.cos(startAngle));
                Double.isNaN(d6);
                path.moveTo((float) (d4 + (d5 * Math.sin(startAngle))), (float) d6);
                first = false;
            }
            Path path2 = this.path;
            double d7 = (double) this.centerX;
            double d8 = (double) this.lineLength;
            Double.isNaN(d7);
            Double.isNaN(d8);
            double d9 = (double) this.centerY;
            double d10 = (double) this.lineLength;
            Double.isNaN(d9);
            path2.lineTo((float) (d7 + (Math.sin(startAngle + sweepAngle) * d8)), (float) (d9 + (Math.cos(startAngle + sweepAngle) * d10)));
        }
        this.path.close();
    }

    /**
     * Square bounds with a half-width of 0.9 * lineLength: a lineLength of 100 gives a box from
     * center - 90 to center + 90.
     */
    protected void drawBounds(Canvas canvas, BoundsRenderer boundsRenderer) {
        float f = (float) (((double) this.lineLength) * 0.9d);
        boundsRenderer.renderBounds(canvas, this.centerX - f, this.centerY - f, ((float) this.centerX) + f, ((float) this.centerY) + f);
    }
}
