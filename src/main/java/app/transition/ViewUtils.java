/*
 * Static entry points for view operations used by transitions. Most of them delegate to one
 * implementation chosen once by platform API level when the class loads. It also exposes two
 * Property objects that let animators drive transition alpha and clip bounds, and factories that
 * wrap a view in overlay objects. Clip bounds go through ViewCompat rather than the chosen
 * implementation.
 */
package app.transition;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

class ViewUtils {

    private static ViewUtilsImpl impl;

    static {
        // The highest matching level wins: API 26 is at least M but below Q, so it gets
        // ViewUtilsApi23. Every later call goes to that one instance.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.Q) {
            impl = new ViewUtilsApi29();
        } else if (version >= Build.VERSION_CODES.M) {
            impl = new ViewUtilsApi23();
        } else if (version >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            impl = new ViewUtilsApi22();
        } else if (version >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new ViewUtilsApi21();
        } else {
            impl = new ViewUtilsBase();
        }
    }

    /**
     * Reads and writes go through getTransitionAlpha and setTransitionAlpha, so animators reach
     * the implementation chosen for this API level.
     */
    static final Property<View, Float> TRANSITION_ALPHA = new Property<View, Float>(Float.class,
        "translationAlpha") {
        @Override
        public Float get(View object) {
            return getTransitionAlpha(object);
        }

        @Override
        public void set(View object, Float value) {
            setTransitionAlpha(object, value);
        }
    };

    static final Property<View, Rect> CLIP_BOUNDS = new Property<View, Rect>(Rect.class,
        "clipBounds") {
        @Override
        public Rect get(View object) {
            return ViewCompat.getClipBounds(object);
        }

        @Override
        public void set(View object, Rect value) {
            ViewCompat.setClipBounds(object, value);
        }
    };

    static void clearAnimation(View v) { impl.clearAnimation(v); }

    /**
     * Each call creates a new wrapper around the view, and getWindowOverlay does the same.
     */
    static ViewOverlay getOverlay(View v) { return new ViewOverlayImpl(v); }

    static float getTransitionAlpha(View v) { return impl.getTransitionAlpha(v); }

    static WindowOverlay getWindowOverlay(View v) {
        return new WindowOverlayImpl(v);
    }

    static void resetTransform(View v) { impl.resetTransform(v); }

    static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(v, left, top, right, bottom);
    }

    static void setTransitionAlpha(View v, float alpha) { impl.setTransitionAlpha(v, alpha); }

    static void setTransitionVisibility(View v, int visibility) {
        impl.setTransitionVisibility(v, visibility);
    }

    static void transformMatrixToGlobal(View v, Matrix matrix) {
        impl.transformMatrixToGlobal(v, matrix);
    }

    static void transformMatrixToLocal(View v, Matrix matrix) {
        impl.transformMatrixToLocal(v, matrix);
    }
}
