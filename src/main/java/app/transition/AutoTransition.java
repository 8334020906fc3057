/*
 * Chooses one animator per child from the captured arrays, where index 0 is visibility, 1 is left
 * and 2 is top.
 */
package app.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * The default transition: a child that becomes visible fades in, and a visible child that moved
 * slides from its old place to its new one.
 */
public class AutoTransition extends Transition {

    @Override
    protected Animator createAnimator(View view, int[] start, int[] end) {
        // A child that ends hidden or gone gets no animation.
        if (end[0] != View.VISIBLE) {
            return null;
        }
        if (start == null || start[0] != View.VISIBLE) {
            // Alpha is set to 0 before returning so the view does not flash fully visible before
            // the animator starts.
            view.setAlpha(0f);
            return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        }
        // Offset from the new place back to the old one. For example, an old left of 40 and a new
        // left of 100 give dx -60, so the view starts 60 px to the left and slides to 0.
        int dx = start[1] - end[1];
        int dy = start[2] - end[2];
        if (dx == 0 && dy == 0) {
            return null;
        }
        view.setTranslationX(dx);
        view.setTranslationY(dy);
        return ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dx, 0f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dy, 0f));
    }
}
