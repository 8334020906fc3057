/*
 * Holds the default onSelectionChanged body as a static method. The body is empty, so forwarding
 * to it ignores both the listener and the index.
 */
package app.selection;

import com.galnorio.paint.core.view.canvas.Paper;

/**
 * The default body of Paper.ShapeListener.onSelectionChanged, for implementers that forward to it.
 */
public final class SelectionDefaults {
    private SelectionDefaults() {
    }

    public static void onSelectionChanged(Paper.ShapeListener listener, int selectedIndex) {
    }
}
