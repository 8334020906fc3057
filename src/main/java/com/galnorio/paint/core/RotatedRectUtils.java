/*
 * Hit-tests rotated rectangles by turning the touch point the opposite way about the pivot and
 * testing the unrotated rectangle.
 */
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
        return containsRotatedPoint(rect, degrees, rect.centerX(), rect.centerY(), x, y);
    }

    /**
     * The same for a rectangle drawn under canvas.rotate(degrees, pivotX, pivotY): the point is
     * turned back about the pivot.
     */
    public static boolean containsRotatedPoint(RectF rect, float degrees, float pivotX, float pivotY, float x, float y) {
        // Example: a rectangle 0..10 by 0..2 at 90 degrees about its center (5,1), with point
        // (5,5), gives dx 0, dy 4, cos 0 and sin -1, so the point becomes (9,1), which is inside.
        double r = Math.toRadians(-degrees);
        float dx = x - pivotX;
        float dy = y - pivotY;
        // This is the standard 2D rotation of the offset, shifted back by the pivot.
        float rx = (float) (pivotX + dx * Math.cos(r) - dy * Math.sin(r));
        float ry = (float) (pivotY + dx * Math.sin(r) + dy * Math.cos(r));
        return rect.contains(rx, ry);
    }
}
