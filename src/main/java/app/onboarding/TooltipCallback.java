/*
 * Forwards a tooltip's dismissal, or the loss of its anchor, to the TooltipManager, so Tooltip
 * only holds this callback.
 */
package app.onboarding;

/**
 * Tells the manager that a tooltip was dismissed, so it counts as seen and the next one shows.
 */
public class TooltipCallback {
    private final TooltipManager manager;

    public TooltipCallback(TooltipManager manager) {
        this.manager = manager;
    }

    public void onDismissed(Tooltip tooltip) {
        manager.onDismissed(tooltip);
    }

    public void onAnchorGone(Tooltip tooltip) {
        manager.onAnchorGone(tooltip);
    }
}
