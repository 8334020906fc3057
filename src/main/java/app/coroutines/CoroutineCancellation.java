package app.coroutines;

import java.util.concurrent.CancellationException;

/**
 * Forwards to CancellationImpl. The Default variant passes mask and obj through unchanged.
 */
public final class CoroutineCancellation {
    public static final void cancelCoroutine(continuations.JobContext cb, CancellationException cause) {
        CancellationImpl.cancel(cb, cause);
    }

    public static void cancelCoroutineDefault(continuations.JobContext jobContext, CancellationException cause, int mask, Object obj) {
        CancellationImpl.cancelDefault(jobContext, cause, mask, obj);
    }
}
