/*
 * Keeps a first-in, first-out queue of tooltips and at most one current tooltip. show and showAll
 * append to the queue and call showNext, which starts the head only when nothing is current. A
 * dismissal writes the type's key as true in the store and then advances. A lost anchor only drops
 * the tooltip and does not advance.
 */
package app.onboarding;

import java.util.ArrayList;
import java.util.List;

import model.PreferenceStore;

/**
 * Shows the one-time hints one after another and remembers in the settings which were seen. A hint
 * stays due until it has been dismissed once.
 */
public class TooltipManager {
    private final PreferenceStore store;
    /**
     * Tooltips waiting their turn, in the order they were added; the current tooltip is never in
     * this list.
     */
    private final List<Tooltip> queue = new ArrayList<>();
    private Tooltip current;

    public TooltipManager(PreferenceStore store) {
        this.store = store;
    }

    /**
     * False once seen, and also while the same hint is already waiting or showing.
     */
    public boolean shouldShow(TooltipType type) {
        if (store.readBoolean(type.getKey())) {
            return false;
        }
        if (current != null && current.getType() == type) {
            return false;
        }
        for (Tooltip tooltip : queue) {
            if (tooltip.getType() == type) {
                return false;
            }
        }
        return true;
    }

    public void show(Tooltip tooltip) {
        queue.add(tooltip);
        showNext();
    }

    /**
     * Shows the list in its order, one at a time.
     */
    public void showAll(List<Tooltip> tooltips) {
        queue.addAll(tooltips);
        showNext();
    }

    void onDismissed(Tooltip tooltip) {
        store.writeBoolean(tooltip.getType().getKey(), true);
        // Clears current only when it is this tooltip, so the dismissal of another tooltip does
        // not free the slot.
        if (current == tooltip) {
            current = null;
        }
        showNext();
    }

    /**
     * Drops a hint whose screen is gone without counting it as seen; the next screen asks again.
     */
    void onAnchorGone(Tooltip tooltip) {
        // Nothing is shown next here; the queue moves again only on the next show or showAll call.
        queue.remove(tooltip);
        if (current == tooltip) {
            current = null;
        }
    }

    private void showNext() {
        if (current != null || queue.isEmpty()) {
            return;
        }
        // Taking index 0 keeps the order in which tooltips were added.
        current = queue.remove(0);
        current.show();
    }
}
