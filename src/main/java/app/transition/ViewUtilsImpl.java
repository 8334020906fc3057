/*
 * View operations whose implementation varies by API level; ViewUtilsBase gives fallbacks that
 * work everywhere, and the ViewUtilsApi subclasses replace them where newer platform calls exist.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;

/**
 * The view calls whose implementation depends on the API level.
 */
interface ViewUtilsImpl {

    void clearAnimation(View v);

    float getTransitionAlpha(View v);

    void resetTransform(View v);

    void setLeftTopRightBottom(View v, int left, int top, int right, int bottom);

    void setTransitionAlpha(View v, float alpha);

    void setTransitionVisibility(View v, int visibility);

    void transformMatrixToGlobal(View v, Matrix matrix);

    void transformMatrixToLocal(View v, Matrix matrix);
}
