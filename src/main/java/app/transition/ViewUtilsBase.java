/*
 * Implements the view calls with methods present at every API level; ViewUtilsApi21 and later
 * override these fallbacks, and both matrix walks recurse up to the topmost View ancestor before
 * applying each level.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * Works on every API level with calls public since the first: transition alpha is the view's
 * alpha, transition visibility its visibility, and the matrices are built by walking the parents.
 */
class ViewUtilsBase implements ViewUtilsImpl {

    @Override
    public void clearAnimation(View v) {
        v.clearAnimation();
    }

    @Override
    public float getTransitionAlpha(View v) {
        return v.getAlpha();
    }

    /**
     * Sets translation, scale and rotation back to neutral; position, alpha and pivot are left as
     * they are.
     */
    @Override
    public void resetTransform(View v) {
        v.setTranslationX(0f);
        v.setTranslationY(0f);
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setRotation(0f);
        v.setRotationX(0f);
        v.setRotationY(0f);
    }

    @Override
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        v.setLeft(left);
        v.setTop(top);
        v.setRight(right);
        v.setBottom(bottom);
    }

    @Override
    public void setTransitionAlpha(View v, float alpha) {
        v.setAlpha(alpha);
    }

    @Override
    public void setTransitionVisibility(View v, int visibility) {
        v.setVisibility(visibility);
    }

    @Override
    public void transformMatrixToGlobal(View v, Matrix matrix) {
        // Fills matrix in place with a map from v's local coordinates to the topmost View's: the
        // pre-operations put v's own transform first, then its left and top, then the parent's
        // scroll and the levels above. Example: v at (10,20) in a root scrolled 5 down maps local
        // (0,0) to (10,15).
        ViewParent parent = v.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            transformMatrixToGlobal(vp, matrix);
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(v.getLeft(), v.getTop());
        Matrix vm = v.getMatrix();
        if (!vm.isIdentity()) {
            matrix.preConcat(vm);
        }
    }

    @Override
    public void transformMatrixToLocal(View v, Matrix matrix) {
        // The inverse walk uses post-operations, so the outer levels are undone first; a view
        // matrix that cannot be inverted is skipped.
        ViewParent parent = v.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            transformMatrixToLocal(vp, matrix);
            matrix.postTranslate(vp.getScrollX(), vp.getScrollY());
        }
        matrix.postTranslate(-v.getLeft(), -v.getTop());
        Matrix vm = v.getMatrix();
        if (!vm.isIdentity()) {
            Matrix inverse = new Matrix();
            if (vm.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }
}
