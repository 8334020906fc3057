/*
 * Holds a BehaviorRelay of strings created with no initial value.
 */
package app.drawermenu;

import com.jakewharton.rxrelay2.BehaviorRelay;

public class StringSubjectHolder {
    private final BehaviorRelay<String> stringSubject = BehaviorRelay.create();
}
