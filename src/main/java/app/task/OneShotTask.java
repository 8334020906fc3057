package app.task;

import android.os.Looper;

import app.action.Action;
import app.executor.BackgroundExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs {@link #doWork()} at most once, directly when
 * on the main thread, otherwise through the executor.
 */
public abstract class OneShotTask implements Action {

  private final AtomicBoolean started = new AtomicBoolean();

  // performs the work
  protected abstract void doWork();

  @Override public final void execute() {
    // compareAndSet admits only the first caller, even when threads race, and later calls do
    // nothing.
    if (this.started.compareAndSet(false, true)) {
      // On the main thread the work runs synchronously; on any other thread it goes to the shared
      // executor.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        doWork();
      } else {
        BackgroundExecutor.getInstance().schedule(new Runnable() {
          @Override public void run() {
            doWork();
          }
        });
      }
    }
  }


  /**
   * Get if this task has run
   *
   * @return true once {@link #execute()} has been called
   */
  public final boolean hasRun() {
    // Becomes true as soon as the work is claimed, before doWork finishes or, off the main thread,
    // even starts.
    return this.started.get();
  }
}
