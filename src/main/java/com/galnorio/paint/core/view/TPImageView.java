/*
 * Adds long-press start and end callbacks to an image view. The long-click listener sets a flag
 * and reports the press, and onTouchEvent, once the flag is set, reports the finger lifting or the
 * gesture being cancelled.
 */
package com.galnorio.paint.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that reports a long press and then the end of that press (finger up or cancel).
 * Ordinary clicks still go to the OnClickListener.
 */
public class TPImageView extends AppCompatImageView {
    private LongPressListener longPressListener;
    /**
     * True from a long press until the next up or cancel, so an ordinary tap never triggers
     * onPressEnd.
     */
    private boolean longPressed;

    public interface LongPressListener {
        void onLongPress(View view);

        void onPressEnd(View view);
    }

    public TPImageView(Context context) {
        this(context, null);
    }

    public TPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongPressListener(LongPressListener listener) {
        longPressListener = listener;
        setOnLongClickListener(v -> {
            longPressed = true;
            longPressListener.onLongPress(v);
            // Returning true consumes the long click, so the platform does not also fire a click
            // on release.
            return true;
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling runs first, so long-click detection and ordinary clicks keep working.
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (longPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            longPressed = false;
            longPressListener.onPressEnd(this);
        }
        return handled;
    }
}
