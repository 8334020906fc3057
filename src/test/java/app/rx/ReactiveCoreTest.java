/*
 * Drives the reactive operators and helpers by hand through small Source and Subscriber fakes,
 * writing every signal into one shared log. items emits synchronously and logs each disposal.
 * Manual keeps its subscriber so a test can send signals in any order, including after
 * termination. A global error handler collects errors that can no longer be delivered, with
 * UndeliverableException unwrapped. Each test can then check both what reached the subscriber and
 * what went to the hook.
 */
package app.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.rx.operators.ObservableTake;
import app.rx.operators.ObservableTakeUntil;
import disposables.Action;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import observers.AtomicEmptyQueue;
import observers.BaseFuseableObserver;
import observers.CallbackObserver;
import reactive.Source;
import reactive.Subscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ReactiveCoreTest {
    /**
     * Ordered record of "sub", values, errors, "done" and "disposed" markers, shared by all fakes
     * in a test.
     */
    final List<Object> log = new ArrayList<>();
    final List<Throwable> hooked = new ArrayList<>();

    /**
     * The handler is installed before each test and reset after, so hooked errors never carry
     * over. Storing the cause keeps identity checks against the original throwable possible.
     */
    @Before public void hook() { RxJavaPlugins.setErrorHandler(e -> hooked.add(e instanceof UndeliverableException ? e.getCause() : e)); }
    @After public void unhook() { RxJavaPlugins.reset(); }

    /** Emits the values and completes; logs "disposed" when disposed. */
    Source<Object> items(Object... values) {
        return s -> {
            // The Action is handed out before any value, so an operator can dispose mid-emission.
            // Emission still continues, and every dispose call logs "disposed".
            s.onSubscribe(() -> log.add("disposed"));
            for (Object v : values) s.onNext(v);
            s.onComplete();
        };
    }

    /** Hands out its Subscriber so the test signals by hand. */
    static final class Manual<T> implements Source<T> {
        Subscriber<? super T> s;
        boolean disposed;
        /**
         * disposed becomes true only when the subscriber disposes the Action it received.
         */
        public void subscribe(Subscriber<? super T> s) { this.s = s; s.onSubscribe(() -> disposed = true); }
    }

    <T> Subscriber<T> recorder() {
        return new Subscriber<T>() {
            // Only "sub" is logged; the Action is dropped, so the recorder never disposes anything
            // itself.
            public void onSubscribe(Action d) { log.add("sub"); }
            public void onNext(T o) { log.add(o); }
            public void onError(Throwable t) { log.add(t); }
            public void onComplete() { log.add("done"); }
        };
    }

    @Test public void takePassesAtMostNThenCompletesAndHooksLateErrors() {
        new ObservableTake<>(items(1, 2, 3), 2).subscribe(recorder());
        new ObservableTake<>(items(1), 0).subscribe(recorder());
        // take(2) logs 1 and 2, then disposes upstream before "done", so 3 never appears. take(0)
        // disposes upstream even before the downstream sees "sub", then completes with no values.
        assertEquals(List.of("sub", 1, 2, "disposed", "done", "disposed", "sub", "done"), log);
        Manual<Object> m = new Manual<>();
        new ObservableTake<>(m, 1).subscribe(recorder());
        m.s.onNext("a");
        RuntimeException late = new RuntimeException();
        // The limit was already reached with "a", so this error cannot go downstream. It reaches
        // the hook, and the upstream has been disposed.
        m.s.onError(late);
        assertTrue(m.disposed);
        assertEquals(List.of(late), hooked);
    }

    /** Also HalfSerializer: after the terminal signal, a late error goes to the hook. */
    @Test public void takeUntilMirrorsUntilOtherEmitsOrEnds() {
        Manual<Object> main = new Manual<>(), other = new Manual<>();
        new ObservableTakeUntil<>(main, other).subscribe(recorder());
        main.s.onNext(1);
        // The first value from other ends the stream: downstream completes and both sources are
        // disposed, so the later 2 is dropped.
        other.s.onNext("stop");
        main.s.onNext(2);
        assertEquals(List.of("sub", 1, "done"), log);
        assertTrue(main.disposed && other.disposed);

        log.clear();
        new ObservableTakeUntil<>(items(1), items()).subscribe(recorder());
        // The empty other source completes before main's 1 gets through, so only completion is
        // delivered. Both sources still end up disposed.
        assertEquals(List.of("sub", "done", "disposed", "disposed"), log);

        log.clear();
        Manual<Object> main2 = new Manual<>(), other2 = new Manual<>();
        new ObservableTakeUntil<>(main2, other2).subscribe(recorder());
        RuntimeException boom = new RuntimeException();
        // The other source's error is delivered downstream and disposes main. Main's own error
        // then finds the stream terminated and goes to the hook.
        other2.s.onError(boom);
        main2.s.onError(new RuntimeException("late"));
        assertEquals(List.of("sub", boom), log);
        assertTrue(main2.disposed);
        assertEquals("late", hooked.get(0).getMessage());
    }

    @Test public void callbackObserverDeliversDisposesAndRoutesLateErrors() {
        Manual<Object> m = new Manual<>();
        CallbackObserver<Object> o = new CallbackObserver<>(v -> {
            // A throwing consumer counts as a failure. The error callback logs the message and
            // throws again, so both exceptions reach the hook as one CompositeException with two
            // entries.
            if (v.equals("bad")) throw new Exception("consumer");
            log.add(v);
        }, e -> { log.add(e.getMessage()); throw new Exception("again"); }, () -> log.add("done"), d -> log.add("sub"));
        m.subscribe(o);
        m.s.onNext("ok");
        m.s.onNext("bad");
        // The throw in onNext disposed the upstream and the observer. The later onNext and
        // onComplete are ignored, which is why "done" never appears.
        assertTrue(m.disposed && o.isDisposed());
        m.s.onNext("ignored");
        m.s.onComplete();
        assertEquals(List.of("sub", "ok", "consumer"), log);
        assertEquals(2, ((CompositeException) hooked.get(0)).getExceptions().size());
        RuntimeException late = new RuntimeException();
        // Once disposed, the observer sends an incoming error unchanged to the hook.
        m.s.onError(late);
        assertSame(late, hooked.get(1));
    }

    static final class Upper extends BaseFuseableObserver<String, String> {
        Upper(Subscriber<? super String> d) { super(d); }
        /**
         * A null value goes through fail, which exercises the base class's upstream disposal and
         * downstream error delivery.
         */
        public void onNext(String s) { if (s == null) fail(new IllegalArgumentException()); else downstream.onNext(s.toUpperCase()); }
        public String poll() { return queue.poll(); }
        public int requestFusion(int mode) { return transitiveBoundaryFusion(mode); }
    }

    @Test public void baseFuseableObserverDeliversFusesAndRoutesLateErrors() {
        Manual<String> m = new Manual<>();
        Upper u = new Upper(recorder());
        m.subscribe(u);
        // Manual's Action is not a queue, so any fusion request is refused with 0.
        assertEquals(0, u.requestFusion(1));
        boolean[] second = {false};
        // A second onSubscribe disposes the new Action and reports an IllegalStateException to the
        // hook, keeping the first upstream.
        u.onSubscribe(() -> second[0] = true);
        assertTrue(second[0] && hooked.get(0) instanceof IllegalStateException);
        m.s.onNext("a");
        // Null triggers fail, giving a log of sub, A and the IllegalArgumentException. The later
        // onError is hooked and onComplete is dropped.
        m.s.onNext(null);
        assertTrue(m.disposed);
        u.onError(new RuntimeException("late"));
        u.onComplete();
        assertEquals(3, log.size());
        assertEquals("A", log.get(1));
        assertTrue(log.get(2) instanceof IllegalArgumentException);
        assertEquals("late", hooked.get(1).getMessage());

        Upper fused = new Upper(recorder());
        // This upstream is a queue that answers every fusion request with 2 and always yields "x".
        fused.onSubscribe(new AtomicEmptyQueue<String>() {
            public int requestFusion(int mode) { return 2; }
            public String poll() { return "x"; }
            public boolean isEmpty() { return false; }
            public void clear() { }
            public void dispose() { }
        });
        // A request that adds 4 to 2 is refused with 0. A plain 2 is granted, and poll then reads
        // through the upstream queue.
        assertEquals(0, fused.requestFusion(4 | 2));
        assertEquals(2, fused.requestFusion(2));
        assertEquals("x", fused.poll());
    }

    @Test public void notificationLiteAndErrorCollection() {
        RuntimeException a = new RuntimeException("a");
        // accept delivers the signal and returns true only for terminal notifications, so a plain
        // value gives false.
        assertFalse(NotificationLite.accept(NotificationLite.next(1), recorder()));
        assertTrue(NotificationLite.accept(NotificationLite.error(a), recorder()));
        assertTrue(NotificationLite.accept(NotificationLite.complete(), recorder()));
        assertEquals(List.of(1, a, "done"), log);
        // Two error notifications wrapping the same throwable compare equal.
        assertEquals(NotificationLite.error(a), NotificationLite.error(a));

        AtomicThrowable errors = new AtomicThrowable();
        errors.addThrowable(a);
        errors.addThrowable(new RuntimeException("b"));
        // terminate hands back the errors gathered so far, here two joined in a
        // CompositeException, and leaves the TERMINATED marker. After that, addThrowable is
        // refused and another terminate returns the marker.
        assertEquals(2, ((CompositeException) errors.terminate()).getExceptions().size());
        assertFalse(errors.addThrowable(a));
        assertSame(ExceptionHelper.TERMINATED, errors.terminate());
        // A RuntimeException is returned as is, while a checked exception is wrapped in a new
        // RuntimeException.
        assertSame(a, ExceptionHelper.wrapOrThrow(a));
        assertSame(RuntimeException.class, ExceptionHelper.wrapOrThrow(new Exception()).getClass());
    }
}
