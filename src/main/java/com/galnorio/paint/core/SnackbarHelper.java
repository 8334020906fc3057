/*
 * Shows a long Toast with the unsupported-shapes message, using the activity as its context.
 */
package com.galnorio.paint.core;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.galnorio.paint.R;

/**
 * Tells the user that the painting holds shapes this version cannot show. Material's Snackbar is
 * not available here, so the notice is a Toast.
 */
public final class SnackbarHelper {

    public static void showUnsupportedShapesSnackbar(View view, Activity activity) {
        // The Toast is created and shown at once; nothing is kept that could cancel it.
        Toast.makeText(activity, R.string.unsupported_shapes_message, Toast.LENGTH_LONG).show();
    }
}
