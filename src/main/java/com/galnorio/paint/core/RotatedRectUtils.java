package com.galnorio.paint.core;

import android.graphics.RectF;

/**
 * Hit test for a rectangle drawn under canvas.rotate(degrees, rect.centerX(), rect.centerY()).
 */
public class RotatedRectUtils {

    /**
     * Turns the point back by the rectangle's rotation about its center and tests the unrotated
     * rectangle.
     */
    public static boolean containsRotatedPoint(RectF rect, float degrees, float x, float y) {
        double r = Math.toRadians(-degrees);
        float dx = x - rect.centerX();
        float dy = y - rect.centerY();
        float rx = (float) (rect.centerX() + dx * Math.cos(r) - dy * Math.sin(r));
        float ry = (float) (rect.centerY() + dx * Math.sin(r) + dy * Math.cos(r));
        return rect.contains(rx, ry);
    }
}
