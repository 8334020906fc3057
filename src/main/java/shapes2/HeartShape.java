/*
 * Draws a heart-shaped path sized by lineLength around its center. Drawing and hit testing both
 * turn it by its angle plus 120 degrees, so they agree. It decodes from JSON through PARSER, and
 * copy runs that decoder on the shape's own JSON, so a copy is a fresh object built from the saved
 * state.
 */
package shapes2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.json.JSONObject;

import app.json.JsonParcelable;
import rendering.BoundsRenderer;

public class HeartShape extends PathShape {
    public static JsonParcelable.JsonDecoder<HeartShape> PARSER = new JsonParcelable.JsonDecoder<HeartShape>() {
        public HeartShape fromJson(JSONObject jSONObject) {
            return new HeartShape(jSONObject);
        }
    };

    public HeartShape(JSONObject json) {
        super(json);
    }

    /**
     * Passes a lineLength of 0, so the shape starts with no size.
     */
    public HeartShape(int centerX, int centerY, Paint.Style paintStyle) {
        this(centerX, centerY, 0);
        setStyle(paintStyle);
    }

    private HeartShape(int centerX, int centerY, int lineLength) {
        super(centerX, centerY, lineLength);
    }

    /**
     * Builds the outline inside a square of side 2 * lineLength centred on the center, from four
     * cubic curves that start and end at the same point. With center (100, 100) and lineLength 50,
     * the box spans 50 to 150, the curve starts at (100, 70) and the lowest point is (100, 150).
     */
    public void updatePath() {
        this.path = new Path();
        // Width and height are both twice lineLength, so the heart fills a square; xOffset and
        // yOffset are that square's top-left corner.
        float width = (float) (this.lineLength * 2.0d);
        float height = (float) (this.lineLength * 2.0d);
        float xOffset = (float) (this.centerX - this.lineLength);
        float yOffset = (float) (this.centerY - this.lineLength);
        this.path.moveTo((width / 2.0f) + xOffset, (height / 5.0f) + yOffset);
        // Left lobe: from the top notch at a fifth of the height out to the far left, at two
        // fifths of the height.
        this.path.cubicTo(((5.0f * width) / 14.0f) + xOffset, 0.0f + yOffset, xOffset + 0.0f, (height / 15.0f) + yOffset, (width / 28.0f) + xOffset, ((height * 2.0f) / 5.0f) + yOffset);
        // Down the left side to the bottom point at the middle of the square's lower edge.
        this.path.cubicTo((width / 14.0f) + xOffset, ((height * 2.0f) / 3.0f) + yOffset, ((width * 3.0f) / 7.0f) + xOffset, ((height * 5.0f) / 6.0f) + yOffset, (width / 2.0f) + xOffset, height + yOffset);
        // Mirror of the left side back up to the right edge: each x fraction is reflected about
        // the middle, so 1/14 becomes 13/14 and 3/7 becomes 4/7.
        this.path.cubicTo(((width * 4.0f) / 7.0f) + xOffset, ((height * 5.0f) / 6.0f) + yOffset, ((width * 13.0f) / 14.0f) + xOffset, ((height * 2.0f) / 3.0f) + yOffset, ((width * 27.0f) / 28.0f) + xOffset, ((height * 2.0f) / 5.0f) + yOffset);
        // Right lobe back to the starting notch, which ends the outline where it began.
        this.path.cubicTo(width + xOffset, (height / 15.0f) + yOffset, xOffset + ((9.0f * width) / 14.0f), 0.0f + yOffset, (width / 2.0f) + xOffset, (height / 5.0f) + yOffset);
    }

    /**
     * Rotates by getAngle() + 120 about the center, so the bounds turn with the shape. It then
     * rotates back by the same amount so later drawing on this canvas is unaffected.
     */
    public void draw(Canvas canvas, BoundsRenderer boundsRenderer) {
        canvas.rotate(getAngle() + 120.0f, this.centerX, this.centerY);
        canvas.drawPath(this.path, getPaint());
        if (isSelected()) {
            drawBounds(canvas, boundsRenderer);
        }
        canvas.rotate((-getAngle()) - 120.0f, this.centerX, this.centerY);
    }

    /**
     * Tests with the same getAngle() + 120 that draw turns the heart by.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        return containsPoint(getAngle() + 120.0f, x, y);
    }

    public Shape copy() {
        return PARSER.fromJson(getJSONParcel());
    }
}
