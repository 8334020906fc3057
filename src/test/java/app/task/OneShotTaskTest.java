/*
 * Checks that OneShotTask runs doWork only once however often execute is called. On the main
 * thread the work runs at once on the caller. From another thread it is handed to a different
 * thread.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OneShotTaskTest {
    final List<Thread> ranOn = new CopyOnWriteArrayList<>();
    /**
     * doWork counts this down, so the off-thread test can wait for work that runs elsewhere.
     */
    final CountDownLatch ran = new CountDownLatch(1);

    OneShotTask task() {
        return new OneShotTask() {
            @Override protected void doWork() { ranOn.add(Thread.currentThread()); ran.countDown(); }
        };
    }

    @Test public void runsOnceAtOnceOnMainThread() {
        OneShotTask task = task();
        // Under Robolectric the test thread is the main thread, so the work runs inline. The
        // second execute adds no run.
        task.execute();
        task.execute();
        assertTrue(task.hasRun());
        assertEquals(List.of(Thread.currentThread()), ranOn);
    }

    @Test public void offMainThreadHandsWorkOn() throws Exception {
        OneShotTask task = task();
        Thread caller = new Thread(() -> { task.execute(); task.execute(); });
        caller.start();
        caller.join();
        assertTrue(task.hasRun());
        // The work runs after execute returns, so the test waits on the latch. The short sleep
        // lets a second run show up before the size is checked.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        Thread.sleep(50);
        assertEquals(1, ranOn.size());
        assertNotEquals(caller, ranOn.get(0));
    }
}
