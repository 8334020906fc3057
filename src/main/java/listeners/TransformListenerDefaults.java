package listeners;

import com.galnorio.paint.core.view.canvas.Paper;

/**
 * The default bodies of Paper.TransformListener, for implementers that forward to them.
 */
public final class TransformListenerDefaults {
    private TransformListenerDefaults() {
    }

    public static void onTransformEntered(Paper.TransformListener listener) {
    }

    public static void onInteractionStart(Paper.TransformListener listener) {
    }

    public static void onInteractionEnd(Paper.TransformListener listener) {
    }

    public static void onInteractionReset(Paper.TransformListener listener) {
    }

    public static void onShapeColorChanged(Paper.TransformListener listener) {
    }
}
