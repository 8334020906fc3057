/*
 * Wraps a PopupWindow holding a padded white TextView, shown under an anchor view. show displays
 * it at once, or defers it until the anchor is attached. An attach-state listener does the
 * deferred showing. When the anchor detaches, the listener dismisses the popup silently and
 * reports onAnchorGone instead of onDismissed. The waiting flag is the state shared between show
 * and that listener.
 */
package app.onboarding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A hint bubble below its anchor view. A tap on it or outside it dismisses it, which tells the
 * callback; so does the anchor leaving the window.
 */
public class Tooltip {
    private final TooltipType type;
    private final View anchor;
    private final PopupWindow popup;
    /**
     * True from a show call made while the anchor is detached until the next attach or detach.
     */
    private boolean waiting;

    Tooltip(Activity activity, TooltipType type, View anchor, final TooltipCallback callback) {
        this.type = type;
        this.anchor = anchor;
        TextView text = new TextView(activity);
        text.setText(type.getTextRes());
        text.setTextColor(Color.WHITE);
        // Converts 12 dp of padding to pixels using the screen density; for example, 36 px at
        // density 3.0.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0xDD333333));
        // Touches outside the popup dismiss it, and that dismissal reaches the dismiss listener
        // set below.
        popup.setOutsideTouchable(true);
        text.setOnClickListener(view -> popup.dismiss());
        // Every normal dismissal, by a tap or an outside touch, reports onDismissed to the
        // callback.
        popup.setOnDismissListener(() -> callback.onDismissed(this));
        // The screen went away before the hint was seen: it is dropped and stays due.
        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (waiting) {
                    waiting = false;
                    popup.showAsDropDown(anchor);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                waiting = false;
                // The dismiss listener is removed first so this silent dismissal is not reported
                // as seen.
                popup.setOnDismissListener(null);
                popup.dismiss();
                callback.onAnchorGone(Tooltip.this);
            }
        });
    }

    public TooltipType getType() {
        return type;
    }

    /**
     * Shows once the anchor is in a window: the screen may ask while it is still being built.
     */
    void show() {
        if (anchor.isAttachedToWindow()) {
            popup.showAsDropDown(anchor);
        } else {
            // Nothing shows yet; the attach listener shows the popup when the anchor enters a
            // window.
            waiting = true;
        }
    }
}
