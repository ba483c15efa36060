/*
 * Process-wide singleton, created lazily with double-checked locking, that forwards work to one
 * DefaultTaskExecutor. postToMainThread creates the main-looper Handler on first use and then
 * posts the runnable to it. The static mainExecutor is kind 0, so its tasks run on the background
 * pool.
 */
package executor;

import android.os.Looper;

import base.TaskExecutorBase;

public final class TaskExecutor extends TaskExecutorBase {

    /**
     * Volatile, so getInstance's unlocked read sees a fully constructed instance.
     */
    public static volatile TaskExecutor instance;

    public static final MainOrDirectExecutor mainExecutor = new MainOrDirectExecutor(0);

    public final DefaultTaskExecutor impl = new DefaultTaskExecutor();

    public static TaskExecutor getInstance() {
        // Fast path without locking once the instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor defaultTaskExecutor = this.impl;
        // The second check inside the lock keeps two racing threads from creating separate
        // handlers.
        if (defaultTaskExecutor.mainHandler == null) {
            synchronized (defaultTaskExecutor.lock) {
                if (defaultTaskExecutor.mainHandler == null) {
                    defaultTaskExecutor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        defaultTaskExecutor.mainHandler.post(runnable);
    }
}
