/*
 * Subscriber that routes each signal to user callbacks, and also acts as the Action that cancels
 * it. The atomic reference holds the upstream Action until a terminal signal or dispose replaces
 * it with the DISPOSED sentinel. From then on, onNext and onComplete are ignored and onError goes
 * to RxJavaPlugins. Exceptions thrown by callbacks are rethrown if fatal, and otherwise either
 * turned into onError or sent to RxJavaPlugins.
 */
package observers;

import reactive.Subscriber;

import disposables.Action;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Consumer;

import disposal.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Action> implements Subscriber<T>, Action {

    final Consumer<? super T> onNextConsumer;


    final Consumer<? super Throwable> onErrorConsumer;

    final io.reactivex.functions.Action onCompleteAction;


    final Consumer<? super Action> onSubscribeConsumer;

    public CallbackObserver(Consumer<? super T> onNextConsumer, Consumer<? super Throwable> onErrorConsumer, io.reactivex.functions.Action onCompleteAction, Consumer<? super Action> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // DISPOSED is stored before the callback runs, so a signal arriving during or after it
            // finds the observer terminated.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                RxJavaPlugins.onError(throwable);
            }
        }
    }

    @Override
    public void onSubscribe(Action action) {
        // The subscribe callback runs only if set accepted the action. If the callback throws, the
        // upstream is disposed and the error goes through onError.
        if (DisposableHelper.set(this, action)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                action.dispose();
                onError(throwable);
            }
        }
    }


    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                // The original error and the callback's failure are reported together in a
                // CompositeException.
                RxJavaPlugins.onError(new CompositeException(t, throwable));
            }
        } else {
            RxJavaPlugins.onError(t);
        }
    }


    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable throwable) {
                Exceptions.throwIfFatal(throwable);
                get().dispose();
                onError(throwable);
            }
        }
    }

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
