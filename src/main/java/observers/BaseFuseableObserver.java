/*
 * Sits between an upstream Action and a downstream Subscriber, and presents itself downstream as a
 * fuseable queue. onSubscribe validates and stores the upstream, captures it as a queue when
 * possible, and runs the beforeDownstream hook. If the hook returns true, it hands itself
 * downstream and then runs afterSubscribe. The done flag lets only the first terminal signal
 * through. clear and isEmpty delegate to the captured queue, so they need a fuseable upstream.
 */
package observers;

import reactive.Subscriber;

import queues.FuseableQueue;
import app.collection.IndexedQueue;

import disposables.Action;

import io.reactivex.exceptions.Exceptions;

import disposal.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

public abstract class BaseFuseableObserver<T, R> implements Subscriber<T>, FuseableQueue<R> {
    protected final Subscriber<? super R> downstream;

    protected FuseableQueue<T> queue;

    protected Action upstream;

    protected boolean done;

    /**
     * Fusion mode granted by the upstream queue; it is set only by transitiveBoundaryFusion when
     * the result is nonzero.
     */
    protected int sourceMode;

    public BaseFuseableObserver(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        if(done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public final void onSubscribe(Action d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // The queue is captured only when upstream is itself fuseable; otherwise it stays null
            // and transitiveBoundaryFusion returns 0.
            if (d instanceof FuseableQueue) {
                this.queue = (FuseableQueue<T>) d;
            }

            if (beforeDownstream()) {

                downstream.onSubscribe(this);

                afterSubscribe();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    /**
     * Fatal errors are rethrown. Otherwise upstream is disposed before onError, so it stops
     * emitting before downstream sees the error.
     */
    protected final void fail(Throwable ex) {
        Exceptions.throwIfFatal(ex);
        upstream.dispose();
        onError(ex);
    }

    // Delegates fusion to the upstream queue unless bit 4 is set in the requested mode
    protected final int transitiveBoundaryFusion(int mode) {
        int m;
        IndexedQueue<T> qs = queue;
        // Example: mode 3 gives 3 & 4 == 0, so the upstream queue is asked; mode 7 gives 7 & 4 ==
        // 4, so 0 is returned without asking.
        if (qs != null && (mode & 4) == 0) {
            m = qs.requestFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }


    protected void afterSubscribe() {
        // default is no-op
    }


    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public final boolean offer(R item) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }


    /**
     * Subclasses return false to keep this observer from being handed downstream, which also skips
     * afterSubscribe.
     */
    protected boolean beforeDownstream() {
        return true;
    }
}
