/*
 * Checks the launch and cancel helpers, whose mask argument makes a call ignore some of the
 * arguments it is given. The scope uses the unconfined dispatcher, so each non-lazy coroutine runs
 * at once inside the launch call, and names fills in call order.
 */
package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class CoroutinesTest {
    final List<Object> names = new ArrayList<>();
    final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());

    Job launch(CoroutineStart start, int mask) {
        return CoroutineLauncher.launchCoroutineDefault(scope, new CoroutineName("n"), start, (s, c) -> {
            // Records the coroutine's name, which is null when its context has none.
            names.add(((CoroutineScope) s).getCoroutineContext().get(CoroutineName.Key));
            return Unit.INSTANCE;
        }, mask, null);
    }

    @Test public void launchAndCancelHonourTheDefaultMask() {
        CoroutineLauncher.launchCoroutine(scope, new CoroutineName("n"), CoroutineStart.DEFAULT, (s, c) -> {
            names.add("ran");
            return Unit.INSTANCE;
        });
        Job lazy = launch(CoroutineStart.LAZY, 0);
        assertFalse(lazy.isActive());
        // Mask bit 2 sets aside the LAZY start, so this coroutine runs at once and records the
        // name n.
        launch(CoroutineStart.LAZY, 2);
        // Mask bit 1 sets aside the given context, so the name recorded is null.
        launch(CoroutineStart.DEFAULT, 1);
        assertEquals(List.of("ran", new CoroutineName("n")), names.subList(0, 2));
        assertEquals(3, names.size());
        assertEquals(null, names.get(2));

        Job dropped = launch(CoroutineStart.LAZY, 0);
        CancellationException cause = new CancellationException("why");
        CoroutineCancellation.cancelCoroutine(lazy, cause);
        // Mask 1 sets aside the cause, so the job is cancelled with an exception other than the
        // one passed.
        CoroutineCancellation.cancelCoroutineDefault(dropped, cause, 1, null);
        assertSame(cause, lazy.getCancellationException());
        assertNotSame(cause, dropped.getCancellationException());
        assertEquals(true, dropped.isCancelled());
    }
}
