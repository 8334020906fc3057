package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        return CoroutineLauncher.launchCoroutineDefault(scope, new CoroutineName("named"), start, (s, c) -> {
            names.add(String.valueOf(((CoroutineScope) s).getCoroutineContext().get(CoroutineName.Key)));
            return Unit.INSTANCE;
        }, mask, null);
    }

    @Test public void launchRunsBlockAndCancelStopsJob() {
        Job job = CoroutineLauncher.launchCoroutine(scope, new CoroutineName("n"), CoroutineStart.LAZY, (s, c) -> Unit.INSTANCE);
        CancellationException cause = new CancellationException("stop");
        CoroutineCancellation.cancelCoroutine(job, cause);
        assertTrue(job.isCancelled());
        assertSame(cause, job.getCancellationException());
        launch(CoroutineStart.DEFAULT, 0);
        assertEquals(List.of("CoroutineName(named)"), names);
    }

    @Test public void defaultVariantsHonourTheirMask() {
        assertFalse(launch(CoroutineStart.LAZY, 0).isActive());
        assertTrue(names.isEmpty());
        launch(CoroutineStart.LAZY, 2);
        launch(CoroutineStart.DEFAULT, 1);
        assertEquals(List.of("CoroutineName(named)", "null"), names);

        Job kept = launch(CoroutineStart.LAZY, 0);
        Job dropped = launch(CoroutineStart.LAZY, 0);
        CancellationException cause = new CancellationException("why");
        CoroutineCancellation.cancelCoroutineDefault(kept, cause, 0, null);
        CoroutineCancellation.cancelCoroutineDefault(dropped, cause, 1, null);
        assertSame(cause, kept.getCancellationException());
        assertTrue(dropped.isCancelled() && dropped.getCancellationException() != cause);
    }
}
