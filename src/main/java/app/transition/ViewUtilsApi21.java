/*
 * Extends the base reset so a view's translation along z also returns to zero.
 */
package app.transition;

import android.view.View;

/**
 * From API 21 a view also has a translation along z, which a reset clears too.
 */
class ViewUtilsApi21 extends ViewUtilsBase {

    @Override
    public void resetTransform(View v) {
        super.resetTransform(v);
        v.setTranslationZ(0f);
    }
}
