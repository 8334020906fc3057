/*
 * Operator that mirrors the source until the other source emits or completes, then disposes the
 * source and completes downstream; an error from either source ends the stream with that error.
 * subscribeActual hands the parent to the child first, then subscribes to other before the source,
 * so a stop signal that arrives at once takes effect before any main item. Every downstream call,
 * from either source, goes through HalfSerializer with the parent's own AtomicInteger state and
 * the shared errors holder.
 */
package app.rx.operators;

import disposables.Action;
import disposal.DisposableHelper;
import reactive.Source;
import reactive.Subscriber;
import app.rx.AtomicThrowable;
import app.rx.HalfSerializer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTakeUntil<T, U> extends ObservableOperator<T, T> {

    final Source<? extends U> other;

    public ObservableTakeUntil(Source<T> source, Source<? extends U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> child) {
        TakeUntilMainSubscriber<T, U> parent = new TakeUntilMainSubscriber<>(child);
        // Downstream receives the parent before either source is subscribed, so it can dispose
        // even if other terminates during its own subscription.
        child.onSubscribe(parent);
        // Subscribing to other first means an immediate item or completion from it completes the
        // stream before the source starts.
        other.subscribe(parent.otherObserver);
        source.subscribe(parent);
    }

    static final class TakeUntilMainSubscriber<T, U> extends AtomicInteger implements Subscriber<T>, Action {

        final Subscriber<? super T> downstream;
        final AtomicReference<Action> upstream;
        final OtherSubscriber otherObserver;
        final AtomicThrowable errors;

        TakeUntilMainSubscriber(Subscriber<? super T> child) {
            this.downstream = child;
            this.upstream = new AtomicReference<>();
            this.otherObserver = new OtherSubscriber();
            this.errors = new AtomicThrowable();
        }

        @Override
        public void onSubscribe(Action d) {
            // Keeps the first upstream handed in, so dispose and complete can cancel the source
            // later.
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onNext(T t) {
            HalfSerializer.onNext(downstream, t, this, errors);
        }

        @Override
        public void onError(Throwable t) {
            // When the main source terminates, the other subscription is no longer needed and is
            // disposed first.
            DisposableHelper.dispose(otherObserver);
            HalfSerializer.onError(downstream, t, this, errors);
        }

        @Override
        public void onComplete() {
            DisposableHelper.dispose(otherObserver);
            HalfSerializer.onComplete(downstream, this, errors);
        }

        void complete() {
            // Triggered by the other source; the main source is disposed before completion is sent
            // downstream.
            DisposableHelper.dispose(upstream);
            HalfSerializer.onComplete(downstream, this, errors);
        }

        void fail(Throwable t) {
            // An error from the other source also stops the main source before the error is passed
            // on.
            DisposableHelper.dispose(upstream);
            HalfSerializer.onError(downstream, t, this, errors);
        }

        @Override
        public void dispose() {
            // Downstream disposal cancels both subscriptions.
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(otherObserver);
        }

        /**
         * Holds its own upstream as an AtomicReference, which lets the parent dispose it through
         * DisposableHelper.dispose(otherObserver).
         */
        final class OtherSubscriber extends AtomicReference<Action> implements Subscriber<U> {

            @Override
            public void onSubscribe(Action d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onNext(U t) {
                // The first item is enough to stop; disposing this subscription keeps further
                // items from arriving.
                DisposableHelper.dispose(this);
                complete();
            }

            @Override
            public void onError(Throwable t) {
                fail(t);
            }

            @Override
            public void onComplete() {
                // Completing without any item also completes the main stream.
                complete();
            }

        }

    }

}
