/*
 * Returns the data of a theme attribute; because resolveRefs is true, references are followed to
 * the final value.
 */
package com.galnorio.paint.core;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads a colour attribute from the context's theme.
 */
public final class ThemeColorResolver {

    public static int resolveThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
