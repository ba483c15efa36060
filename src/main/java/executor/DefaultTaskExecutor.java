/*
 * Holds the state that TaskExecutor delegates to. Background work goes to a fixed pool of four
 * threads from TaskThreadFactory. The main-thread Handler starts null and is created once, under
 * lock, by TaskExecutor.postToMainThread. createHandler builds an asynchronous Handler, whose
 * messages are not held back by sync barriers.
 */
package executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import base.TaskExecutorBase;


import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends TaskExecutorBase {
    /**
     * Volatile, so a handler written under lock is visible to threads that read it without the
     * lock.
     */
    public volatile Handler mainHandler;
    /**
     * Guards the one-time creation of mainHandler.
     */
    public final Object lock = new Object();
    public final ExecutorService diskExecutor = Executors.newFixedThreadPool(4, new TaskThreadFactory());

    // Creates an asynchronous handler, falling back to a plain one when the hidden constructor is unavailable.
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            // Below API 28, reflection calls the Handler constructor that takes an async flag and
            // passes true.
            return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }

}
