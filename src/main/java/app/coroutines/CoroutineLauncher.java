package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Forwards the scope, context, start mode and block as given to BuildersKt.launch and returns
 * its Job. In the Default variant each set bit of mask puts the default in place of an argument.
 */
public final class CoroutineLauncher {

    public static final Job launchCoroutine(CoroutineScope coroutineScope, CoroutineContext jobContext, CoroutineStart coroutineStart, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> coroutineBlock) {
        return BuildersKt.launch(coroutineScope, jobContext, coroutineStart, coroutineBlock);
    }

    public static Job launchCoroutineDefault(CoroutineScope coroutineScope, CoroutineContext jobContext, CoroutineStart coroutineStart, Function2 coroutineBlock, int mask, Object obj) {
        // Bit 1 of mask replaces the context with the empty one and bit 2 the start with DEFAULT.
        return BuildersKt.launch(coroutineScope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : jobContext, (mask & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, coroutineBlock);
    }
}
