package queues;

import app.collection.IndexedQueue;
import disposables.Action;

/**
 * An upstream that a consumer may drain as a queue instead of receiving its onNext calls.
 */
public interface FuseableQueue<T> extends IndexedQueue<T>, Action {
}
