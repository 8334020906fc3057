/*
 * Collects errors in an AtomicReference and merges them through ExceptionHelper until terminate
 * swaps in the shared terminal marker.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowable extends AtomicReference<Throwable> {
    public boolean addThrowable(Throwable t) {
        return ExceptionHelper.addThrowable(this, t);
    }

    public Throwable terminate() {
        return ExceptionHelper.terminate(this);
    }
}
