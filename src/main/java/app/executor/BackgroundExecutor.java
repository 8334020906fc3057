/*
 * Holds one executor for the whole process, backed by a single thread, so each scheduled task runs
 * after the previous one and off the calling thread.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor: one background thread that runs scheduled work in order.
 */
public final class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    /**
     * The thread is a daemon, so pending work does not keep the JVM alive, and its fixed name
     * makes it easy to find in thread dumps.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void schedule(Runnable runnable) {
        executor.execute(runnable);
    }
}
