/*
 * A toolbar button made of one ImageView inside a padded FrameLayout. configure sets the icon, its
 * size and its spoken label, and setSelected tints the background. setLongPressedListener installs
 * a long-click handler that raises a flag, and onTouchEvent reports the release while that flag is
 * up, so each reported long press is followed by one release.
 */
package com.galnorio.paint.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galnorio.paint.R;

/**
 * A button of the shapes toolbar: an icon of a given size, highlighted while selected. A long press
 * is reported, and so is the release that ends it.
 */
public class ShapeButton extends FrameLayout {
    private final ImageView icon;
    private LongPressedListener longPressedListener;
    private boolean longPressed;

    public interface LongPressedListener {
        void onLongPressed(View view);

        void onLongPressReleased(View view);
    }

    public ShapeButton(Context context) {
        super(context);
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_1x);
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        // FIT_XY stretches the drawable over the icon's bounds, which is what lets an unequal
        // width and height squash it.
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(icon);
    }

    /**
     * The icon is a square of the size dimension, except that the oval height keeps the button
     * width, which squashes the circle icon into an oval. A label of 0 means none.
     */
    public void configure(int drawableRes, int sizeRes, int labelRes) {
        icon.setImageResource(drawableRes);
        int height = getResources().getDimensionPixelSize(sizeRes);
        int width = sizeRes == R.dimen.shape_oval_height
                ? getResources().getDimensionPixelSize(R.dimen.shape_button_size) : height;
        // Each call sets new layout params, so configure can be called again; Gravity.CENTER
        // centres the icon inside the padding.
        icon.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        setContentDescription(labelRes == 0 ? null : getResources().getString(labelRes));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The mask keeps the colour's RGB and cuts the alpha down: an opaque 0xFF112233 becomes
        // 0x40112233, an alpha of 64 out of 255.
        setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.colorAccent) & 0x40FFFFFF : Color.TRANSPARENT);
    }

    public void setLongPressedListener(LongPressedListener listener) {
        longPressedListener = listener;
        setOnLongClickListener(v -> {
            longPressed = true;
            longPressedListener.onLongPressed(v);
            // Returning true consumes the long click, so no ordinary click follows the release.
            return true;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        // CANCEL counts as a release too, so a gesture taken away by a parent still ends the long
        // press.
        if (longPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // The flag is cleared before the callback, so a later UP or CANCEL reports nothing
            // more.
            longPressed = false;
            longPressedListener.onLongPressReleased(this);
        }
        return handled;
    }
}
