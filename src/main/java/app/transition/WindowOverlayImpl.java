/*
 * Uses the overlay of the view's root view, so added drawables cover the whole window.
 */
package app.transition;

import android.view.View;

/**
 * The overlay of the root view of the window the view is in.
 */
class WindowOverlayImpl extends ViewOverlayImpl implements WindowOverlay {

    WindowOverlayImpl(View view) {
        super(view.getRootView());
    }
}
