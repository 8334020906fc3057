/*
 * Draws a dashed stroke rectangle for selection frames from one shared instance, with stroke sizes
 * scaled by screen density.
 */
package rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.galnorio.paint.R;

/**
 * Paints the frame around the selected shape. Shapes call renderBounds inside their own canvas
 * rotation, so the frame turns with the shape.
 */
public class BoundsRenderer {
    /**
     * Shared by every caller; initialize replaces it, but callers that already hold the fallback
     * keep drawing with it.
     */
    private static BoundsRenderer instance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BoundsRenderer(float density, int color) {
        paint.setStyle(Paint.Style.STROKE);
        // Sizes are in density-independent units: at density 2 the stroke is 4 px, with 12 px
        // dashes and 8 px gaps.
        paint.setStrokeWidth(2 * density);
        paint.setColor(color);
        paint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    public static void initialize(Context context) {
        instance = new BoundsRenderer(context.getResources().getDisplayMetrics().density,
                ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * Without initialize, a default frame of density 1 in the accent colour is used.
     */
    public static BoundsRenderer getInstance() {
        if (instance == null) {
            instance = new BoundsRenderer(1f, 0xFFFF4081);
        }
        return instance;
    }

    /**
     * Takes the four edges in the canvas's current coordinates, so any rotation already applied
     * turns the frame as well.
     */
    public void renderBounds(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
