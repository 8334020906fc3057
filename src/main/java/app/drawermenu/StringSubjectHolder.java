package app.drawermenu;

import relay.BehaviorRelays;
import relay.EventRelay;

/**
 * Holds a String relay created by BehaviorRelays.
 */
public class StringSubjectHolder {
    private final EventRelay<String> stringSubject = BehaviorRelays.create();
}
