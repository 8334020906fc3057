/*
 * Two constants, one per shortcut; the enum holds no other data.
 */
package events;

/**
 * Launcher shortcut events recorded by Tracker.
 */
public enum TrackerEvent {
    SAVED_PAINTINGS,
    OPEN_TUTORIALS
}
