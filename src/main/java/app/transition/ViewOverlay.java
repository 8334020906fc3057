/*
 * Adds and removes drawables that are painted above a view's content.
 */
package app.transition;

import android.graphics.drawable.Drawable;

/**
 * Drawables drawn over a view, outside its own content.
 */
interface ViewOverlay {

    void add(Drawable drawable);

    void remove(Drawable drawable);
}
