/*
 * Declares the receiving side of a Source, which gets an Action from onSubscribe before any items
 * arrive.
 */
package reactive;

import disposables.Action;

/**
 * Receives one onSubscribe, then any number of onNext, then at most one onError or onComplete.
 */
public interface Subscriber<T> {

    void onSubscribe(Action d);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
