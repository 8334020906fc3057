/*
 * A no-op Action singleton; complete subscribes with it and then completes, in that order, so
 * subscribers see onSubscribe first.
 */
package helpers;

import disposables.Action;
import reactive.Subscriber;

/**
 * An Action that holds nothing, handed to subscribers that end at once.
 */
public enum EmptyResource implements Action {
    INSTANCE;

    @Override
    public void dispose() {
    }

    public static void complete(Subscriber<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }
}
