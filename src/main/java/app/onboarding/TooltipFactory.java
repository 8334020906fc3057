/*
 * Public entry point for making a Tooltip, whose constructor is package-private; nothing shows
 * until TooltipManager queues the tooltip.
 */
package app.onboarding;

import android.app.Activity;
import android.view.View;

public final class TooltipFactory {

    public static Tooltip create(Activity activity, TooltipType type, View anchor, TooltipCallback callback) {
        return new Tooltip(activity, type, anchor, callback);
    }
}
