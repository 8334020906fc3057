/*
 * Replaces the base fallbacks with the View methods made public in API 29, so transition alpha and
 * visibility stay separate from the view's own alpha and visibility, and the matrix conversions
 * come from the platform.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;

/**
 * From API 29 the view offers each call itself.
 */
class ViewUtilsApi29 extends ViewUtilsApi23 {

    @Override
    public float getTransitionAlpha(View v) {
        return v.getTransitionAlpha();
    }

    @Override
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        // Sets all four edges in one call instead of the base class's four separate setters.
        v.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionAlpha(View v, float alpha) {
        v.setTransitionAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(View v, int visibility) {
        v.setTransitionVisibility(visibility);
    }

    @Override
    public void transformMatrixToGlobal(View v, Matrix matrix) {
        v.transformMatrixToGlobal(matrix);
    }

    @Override
    public void transformMatrixToLocal(View v, Matrix matrix) {
        v.transformMatrixToLocal(matrix);
    }
}
