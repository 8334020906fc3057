/*
 * Forwards add and remove to the platform overlay of the view given at construction.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The overlay of one view.
 */
class ViewOverlayImpl implements ViewOverlay {

    private final android.view.ViewOverlay overlay;

    ViewOverlayImpl(View view) {
        // The overlay is fetched once and kept, so every later call reaches this same overlay.
        this.overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }
}
