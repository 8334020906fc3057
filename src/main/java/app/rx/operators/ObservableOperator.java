/*
 * Base for operators that wrap an upstream Source. subscribe is final and only delegates to
 * subscribeActual, where each subclass decides how to subscribe to source for that observer.
 */
package app.rx.operators;

import reactive.Source;
import reactive.Subscriber;

/**
 * An operator that subscribes to an upstream source on behalf of each subscriber.
 */
public abstract class ObservableOperator<T, U> implements Source<U> {

    protected final Source<T> source;

    ObservableOperator(Source<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribe(Subscriber<? super U> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(Subscriber<? super U> observer);
}
