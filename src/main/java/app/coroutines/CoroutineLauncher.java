package app.coroutines;

/**
 * Forwards the scope, context, start mode and block as given to CoroutineLaunchImpl and returns
 * its LaunchedJob. The Default variant also passes mask and obj through unchanged.
 */
public final class CoroutineLauncher {

    public static final LaunchedJob launchCoroutine(CoroutineScope coroutineScope, continuations.JobContext jobContext, CoroutineStart coroutineStart, lambdas.CoroutineBlock<? super CoroutineScope, ? super continuations.ContinuationCallback<? super results.VoidResult>, ? extends Object> coroutineBlock) {
        return CoroutineLaunchImpl.launch(coroutineScope, jobContext, coroutineStart, coroutineBlock);
    }

    public static LaunchedJob launchCoroutineDefault(CoroutineScope coroutineScope, continuations.JobContext jobContext, CoroutineStart coroutineStart, lambdas.CoroutineBlock coroutineBlock, int mask, Object obj) {
        return CoroutineLaunchImpl.launchDefault(coroutineScope, jobContext, coroutineStart, coroutineBlock, mask, obj);
    }
}
