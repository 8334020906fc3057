/*
 * Helpers that keep one Action in an AtomicReference, with DISPOSED as a terminal marker. set
 * swaps in a new Action, setOnce accepts only the first, and dispose installs the marker. Each
 * works by compareAndSet or getAndSet, so an Action that is replaced or refused is disposed even
 * when callers race.
 */
package disposal;

import disposables.Action;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Rules for holding an upstream Action. DISPOSED marks a holder that was disposed; an Action set
 * into it afterwards is disposed at once.
 */
public enum DisposableHelper implements Action {
    DISPOSED;

    /**
     * The body is empty, so disposing the marker itself has no effect.
     */
    @Override
    public void dispose() {
    }

    /**
     * Accepts next only when it is not null and nothing was held yet; a second Action is disposed
     * and reported.
     */
    public static boolean validate(Action current, Action next) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            RxJavaPlugins.onError(new IllegalStateException("Disposable already set!"));
            return false;
        }
        return true;
    }

    /**
     * Replaces the held Action and disposes the old one; returns false and disposes d when the
     * holder was already disposed.
     */
    public static boolean set(AtomicReference<Action> field, Action d) {
        // The loop is needed because another thread may change the field between get and
        // compareAndSet; the swap is then retried with the fresh value.
        for (;;) {
            Action current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            // Example: holding A, set(B) stores B and disposes A; set(null) empties the holder and
            // also disposes A.
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /**
     * Stores d only into an empty holder. Otherwise d is disposed, and reported unless the holder
     * was disposed.
     */
    public static boolean setOnce(AtomicReference<Action> field, Action d) {
        if (field.compareAndSet(null, d)) {
            return true;
        }
        d.dispose();
        // A d refused by a DISPOSED holder is the expected late case, so it is not reported.
        if (field.get() != DISPOSED) {
            RxJavaPlugins.onError(new IllegalStateException("Disposable already set!"));
        }
        return false;
    }

    /**
     * Marks the holder disposed and disposes what it held; returns false when it was already
     * disposed.
     */
    public static boolean dispose(AtomicReference<Action> field) {
        Action current = field.get();
        // The plain read skips a write when the holder is already disposed. getAndSet then gives
        // the previous value to one caller only, so it is disposed once.
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }
}
