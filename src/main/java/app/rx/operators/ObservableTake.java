/*
 * Operator that forwards at most limit items from the source, then completes downstream and
 * disposes the upstream. TakeSubscriber counts down remaining once per item. With a limit of zero
 * it disposes and completes when subscribed, without ever handing itself to downstream.
 */
package app.rx.operators;

import disposables.Action;
import helpers.EmptyResource;
import disposal.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import reactive.Source;
import reactive.Subscriber;

public final class ObservableTake<T> extends ObservableOperator<T, T> {

    final long limit;

    public ObservableTake(Source<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> observer) {
        source.subscribe(new TakeSubscriber<T>(observer, limit));
    }

    static final class TakeSubscriber<T> implements Subscriber<T>, Action {

        final Subscriber<? super T> downstream;
        long remaining;
        Action upstream;
        boolean done;

        TakeSubscriber(Subscriber<? super T> observer, long remaining) {
            this.downstream = observer;
            this.remaining = remaining;
        }

        @Override
        public void onSubscribe(Action d) {
            // validate rejects a second upstream, so only the first subscription is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Limit zero: downstream gets an immediate completion through EmptyResource
                // instead of a subscription, and the source is disposed at once.
                if (remaining == 0L) {
                    done = true;
                    d.dispose();
                    EmptyResource.complete(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                // Post-decrement: with limit 2, the first item takes remaining from 2 to 1 and is
                // passed on; the second takes it to 0 and sets stop. A negative limit fails this
                // test, so no item is delivered.
                if (remaining-- > 0) {
                    // Captured before delivering, so completion follows right after the item that
                    // used up the count.
                    boolean stop = remaining == 0L;

                    downstream.onNext(t);

                    if (stop) {
                        onComplete();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // The downstream has already terminated, so a late error goes to RxJavaPlugins.onError instead.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            // The upstream is disposed before the error goes downstream, so nothing more is taken
            // from the source.
            upstream.dispose();
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // done guards against a second completion, for example when the source completes after
            // the limit was reached.
            if (!done) {
                done = true;
                upstream.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            // Downstream disposal only cancels the upstream; done is not set here.
            upstream.dispose();
        }

    }

}
