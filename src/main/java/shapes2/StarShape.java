/*
 * Star outline built as a Path whose points alternate between radius lineLength and 1.9 ×
 * lineLength around the center, with the number of points set by sides. Both constructors fix
 * sides at 5, setSides rebuilds the path at once, and copy goes through getJSONParcel and CREATOR.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.json.JSONObject;

import app.json.JsonParcelable;
import rendering.BoundsRenderer;

public class StarShape extends PathShape {

    public static JsonParcelable.JsonDecoder<StarShape> CREATOR = new JsonParcelable.JsonDecoder<StarShape>() {
        @Override
        public StarShape fromJson(JSONObject json) {
            return new StarShape(json);
        }
    };
    protected int sides;

    public StarShape(JSONObject json) {
        super(json);
        setSides(5);
    }

    @Override
    public void updatePath() {
        // The outer tips sit at 1.9 × lineLength; the inner joints stay at lineLength.
        float otherLength = (float) (lineLength * 1.9);
        this.path = new Path();
        boolean first = true;
        for (int n = 0; n < this.sides; ++n) {
            // Angles feed sin for x and cos for y, so angle 0 points along +y; with 5 sides the
            // step is 72° and the tips fall at 36°, 108°, 180°, 252° and 324°.
            float startAngle = (float) (n * Math.PI * 2 / this.sides);
            float middleAngle = (float) (Math.PI * 2 / this.sides);
            //star joint
            if (first) {
                this.path.moveTo((float) (centerX + lineLength * Math.sin(startAngle)),
                        (float) (centerY + lineLength * Math.cos(startAngle)));
                first = false;
            }
            this.path.lineTo((float) (centerX + otherLength * Math.sin(startAngle + middleAngle / 2)),
                    (float) (centerY + otherLength * Math.cos(startAngle + middleAngle / 2)));
            this.path.lineTo((float) (centerX + lineLength * Math.sin(startAngle + middleAngle)),
                    (float) (centerY + lineLength * Math.cos(startAngle + middleAngle)));
        }
        // The last lineTo already reaches angle 2π, the start point, and close seals the contour.
        this.path.close();
    }

    @Override
    protected void drawBounds(Canvas canvas, BoundsRenderer boundsRenderer) {
        // The selection square has a half-width of 1.5 × lineLength around the center.
        float x = (float) (lineLength * 1.5);
        boundsRenderer.renderBounds(canvas, centerX - x, centerY - x, centerX + x, centerY + x);
    }

    public void setSides(int sides) {
        this.sides = sides;
        updatePath();
    }

    public StarShape(int x, int y, Paint.Style style) {
        super(x, y, 0);
        setSides(5);
        this.setStyle(style);
    }

    @Override
    public Shape copy() {
        return CREATOR.fromJson(this.getJSONParcel());
    }
}
