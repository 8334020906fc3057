package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/**
 * Forwards to JobKt.cancel. In the Default variant bit 1 of mask drops the cause.
 */
public final class CoroutineCancellation {
    public static final void cancelCoroutine(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    public static void cancelCoroutineDefault(CoroutineContext jobContext, CancellationException cause, int mask, Object obj) {
        JobKt.cancel(jobContext, (mask & 1) != 0 ? null : cause);
    }
}
