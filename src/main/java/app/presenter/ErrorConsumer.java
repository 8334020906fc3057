/*
 * Consumer for an Rx error channel that passes every throwable to CrashReporter.recordException.
 */
package app.presenter;

import com.galnorio.paint.core.CrashReporter;

import io.reactivex.functions.Consumer;

/**
 * The error end of a subscription: reports the error.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        CrashReporter.recordException(throwable);
    }
}
