/*
 * Serializes onNext with terminal events onto one Subscriber using a shared counter and
 * AtomicThrowable. Only the caller that moves the counter off 0 may call the subscriber, and a
 * terminal event that arrives during onNext is delivered by that onNext thread afterward.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

public final class HalfSerializer {
    public static void onComplete(reactive.Subscriber<?> subscriber, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.getAndIncrement() == 0) {
            Throwable terminate = atomicThrowable.terminate();
            if (terminate != null) {
                subscriber.onError(terminate);
            } else {
                subscriber.onComplete();
            }
        }
    }

    public static void onError(reactive.Subscriber<?> subscriber, Throwable th, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (!atomicThrowable.addThrowable(th)) {
            // The error container is already terminated, so the error goes to the global
            // RxJavaPlugins handler instead.
            io.reactivex.plugins.RxJavaPlugins.onError(th);
        } else if (atomicInteger.getAndIncrement() == 0) {
            subscriber.onError(atomicThrowable.terminate());
        }
    }

    public static <T> void onNext(reactive.Subscriber<? super T> subscriber, T t, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        // A value arriving while the counter is nonzero is dropped, not queued.
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            subscriber.onNext(t);
            // Nonzero after the decrement means onComplete or onError came in meanwhile and left
            // the terminal signal for this thread.
            if (atomicInteger.decrementAndGet() != 0) {
                Throwable terminate = atomicThrowable.terminate();
                if (terminate != null) {
                    subscriber.onError(terminate);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }
}
