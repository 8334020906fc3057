/*
 * Static no-op bodies: a Paper.ShapeListener implementation can forward onShapeCreated and
 * onShapeTypeChanged here, and nothing happens.
 */
package listeners;

import com.galnorio.paint.core.view.canvas.Paper;

import shapes2.ShapeType;

/**
 * The default bodies of Paper.ShapeListener, for implementers that forward to them.
 */
public final class ShapeListenerDefaults {
    private ShapeListenerDefaults() {
    }

    public static void onShapeCreated(Paper.ShapeListener listener, ShapeType type) {
    }

    public static void onShapeTypeChanged(Paper.ShapeListener listener, ShapeType type) {
    }
}
