/*
 * Gathers errors lock-free on an AtomicReference shared with callers. addThrowable merges errors
 * until terminate swaps in the TERMINATED sentinel, after which no error is accepted.
 */
package app.rx;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {

    public static final Throwable TERMINATED = new TerminatedThrowable();

    public static <T> boolean addThrowable(AtomicReference<Throwable> atomicReference, Throwable th) {
        Throwable th2;
        Throwable th3;
        // Retries when the compare-and-set fails; a second error becomes CompositeException(old,
        // new), so adding A then B stores one composite holding both.
        do {
            th2 = atomicReference.get();
            if (th2 == TERMINATED) {
                return false;
            }
            if (th2 == null) {
                th3 = th;
            } else {
                th3 = new CompositeException(th2, th);
            }
        } while (!atomicReference.compareAndSet(th2, th3));
        return true;
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> atomicReference) {
        Throwable th = atomicReference.get();
        // Returns what was stored before: null if no error came, or TERMINATED itself when called
        // a second time.
        return th != TERMINATED ? atomicReference.getAndSet(TERMINATED) : th;
    }

    static final class TerminatedThrowable extends Throwable {
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }

        TerminatedThrowable() {
            super("No further exceptions");
        }
    }

    /**
     * Errors are thrown, runtime exceptions are returned as they are, and checked ones are
     * wrapped.
     */
    public static RuntimeException wrapOrThrow(Throwable th) {
        if (th instanceof Error) {
            throw ((Error) th);
        }
        if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        }
        return new RuntimeException(th);
    }
}
