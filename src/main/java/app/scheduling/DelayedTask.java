/*
 * Holds a scheduled future with a running flag; cancelScheduled cancels the future without
 * interrupting a run already in progress and clears the flag, and it does nothing when not
 * running.
 */
package app.scheduling;

import app.tasks.TaskCallback;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class DelayedTask {
  public ScheduledExecutorService executor;
  public TaskCallback callback;
  public ScheduledFuture future;

  public long delayMillis;
  public boolean running;

  public final void cancelScheduled() {
    if (running) {
      try {
        // false leaves a run already in progress uninterrupted; any exception is printed, and the
        // flag is still cleared afterwards.
        future.cancel(false);
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }
      running = false;
    }
  }
}
