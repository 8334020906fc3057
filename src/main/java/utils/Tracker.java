/*
 * Sends one analytics call per shortcut use, passing shortcut_ followed by the event's lower-cased
 * constant name.
 */
package utils;

import java.util.Locale;

import app.listener.PaintEventListener;
import events.TrackerEvent;

/**
 * Records the use of a launcher shortcut as an analytics event named after it.
 */
public class Tracker {
    private final PaintEventListener analytics;

    public Tracker(PaintEventListener analytics) {
        this.analytics = analytics;
    }

    public void track(TrackerEvent event) {
        // Locale.US keeps the lower-casing the same on every device; an event named ABC gives
        // shortcut_abc.
        analytics.onRemove("shortcut_" + event.name().toLowerCase(Locale.US));
    }
}
