/*
 * Builds shapes from a ShapeType, either fresh at a touch point or from saved JSON. Built-in
 * geometric types map to their own classes with STROKE or FILL style, and ovals are made only when
 * the capability check allows them. Other types that have a variant become a VectorShape built
 * from that drawable resource. create then stamps the type and color, while parse leaves these to
 * the JSON. A type that matches no case and has no variant yields null.
 */
package shapes2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import com.galnorio.paint.core.CapabilityChecker;
import com.galnorio.paint.core.CrashReporter;
import org.json.JSONObject;

public class ShapeFactory {

    public static Shape create(Context context, ShapeType shapeType, int originX, int originY, int color) {
        Shape result = createShape(context, shapeType, originX, originY);
        if (result != null) {
            result.setShapeType(shapeType);
            result.setColor(color);
        }
        return result;
    }

    private static Drawable loadDrawable(Context context, int shapeId) {
        Drawable result = ContextCompat.getDrawable(context, shapeId);
        try {
            // The mutated copy has its own state, so changing it does not alter other drawables
            // from the same resource; on any failure the exception is recorded and the drawable as
            // first loaded is returned.
            result = result.getConstantState().newDrawable().mutate();
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
        return result;
    }

    private static Shape createShape(Context context, ShapeType shapeType, int originX, int originY) {
        switch (shapeType) {
            case CIRCLE: return new CircleShape(originX, originY, Paint.Style.STROKE);
            case CIRCLE_FILLED: return new CircleShape(originX, originY, Paint.Style.FILL);
            case HEART_FILLED: return new HeartShape(originX, originY, Paint.Style.FILL);
            case TRIANGLE: return new TriangleShape(originX, originY, Paint.Style.STROKE);
            case TRIANGLE_FILLED: return new TriangleShape(originX, originY, Paint.Style.FILL);
            case HEXAGON: return new HexagonShape(originX, originY, Paint.Style.STROKE);
            case HEXAGON_FILLED: return new HexagonShape(originX, originY, Paint.Style.FILL);
            case STAR: return new StarShape(originX, originY, Paint.Style.STROKE);
            case STAR_FILLED: return new StarShape(originX, originY, Paint.Style.FILL);
            case OVAL_FILLED: {
                // When ovals are unsupported this breaks out to the variant check below instead of
                // returning a shape.
                if (CapabilityChecker.isOvalSupported()) {
                    return new OvalShape(originX, originY, Paint.Style.FILL);
                }
                break;
            }
            case OVAL: {
                if (CapabilityChecker.isOvalSupported()) {
                    return new OvalShape(originX, originY, Paint.Style.STROKE);
                }
                break;
            }
            case RECTANGLE: return new RectangleShape(originX, originY, Paint.Style.STROKE);
            case RECTANGLE_FILLED: return new RectangleShape(originX, originY, Paint.Style.FILL);
            default:
                break;
        }
        // Reached by unmatched types and by unsupported ovals; variant is used as a drawable
        // resource id.
        if (shapeType.hasVariant()) {
            Drawable drawable = loadDrawable(context, shapeType.variant);
            return new VectorShape(drawable, originX, originY, 0, Paint.Style.FILL);
        }
        // Callers of create get null here, and create then skips setting the type and color.
        return null;
    }

    public static Shape parse(Context context, JSONObject json) {
        // A name that matches no constant makes valueOf throw IllegalArgumentException.
        ShapeType shapeType = ShapeType.valueOf(json.optString("shape_type"));
        switch (shapeType) {
            case CIRCLE:
            case CIRCLE_FILLED: return CircleShape.PARSER.fromJson(json);
            case HEART_FILLED: return HeartShape.PARSER.fromJson(json);
            case HEXAGON:
            case HEXAGON_FILLED: return HexagonShape.PARSER.fromJson(json);
            case STAR: case STAR_FILLED: return StarShape.CREATOR.fromJson(json);
            case TRIANGLE:
            case TRIANGLE_FILLED: return TriangleShape.CREATOR.fromJson(json);
            case RECTANGLE:
            case RECTANGLE_FILLED: return RectangleShape.PARSER.fromJson(json);
            case OVAL:
            case OVAL_FILLED: {
                if (CapabilityChecker.isOvalSupported()) {
                    return OvalShape.PARSER.fromJson(json);
                }
                break;
            }
            default: {
                // As in createShape, the variant drawable is loaded fresh and the saved JSON
                // supplies the rest.
                if (shapeType.hasVariant()) {
                    Drawable drawable = loadDrawable(context, shapeType.variant);
                    return VectorShape.factory.create(drawable, json);
                }
                return null;
            }
        }
        // Ovals fall back to rectangles when they are not supported.
        return RectangleShape.PARSER.fromJson(json);
    }
}
