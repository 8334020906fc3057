/*
 * Five static methods with empty bodies, one per Paper.TransformListener callback. Each takes the
 * listener only to mirror its callback, and forwarding to any of them has no effect.
 */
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

    public static void onScaleGestureEnded(Paper.TransformListener listener) {
    }

    public static void onRotationGestureEnded(Paper.TransformListener listener) {
    }

    public static void onTranslationGestureEnded(Paper.TransformListener listener) {
    }

    public static void onShapeColorChanged(Paper.TransformListener listener) {
    }
}
