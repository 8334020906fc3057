/*
 * Queue base class that also works as an atomic integer and refuses every offer call, throwing
 * UnsupportedOperationException.
 */
package observers;

import queues.FuseableQueue;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicEmptyQueue<T> extends AtomicInteger implements FuseableQueue<T> {
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
