/*
 * Background body of the sign-in loader task. It marks the loader started, waits for clients at
 * background priority, and posts a null result to the main thread whether waiting succeeds or
 * throws. A throw also sets the cancelled flag.
 */
package app.signin;

import android.os.Binder;

import java.util.concurrent.Callable;

public final class LoaderCallable implements Callable {
    private final SignInLoader owner;

    public LoaderCallable(SignInLoader signInLoader) {
        this.owner = signInLoader;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Setting started first tells LoaderFutureTask.done not to post a second result.
        this.owner.started.set(true);
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            this.owner.awaitClients();
            Binder.flushPendingCommands();
        } catch (Throwable th) {
            this.owner.cancelled.set(true);
            throw th;
        } finally {
            // Runs on both success and failure, so once the callable has begun, this is where the
            // result is posted.
            this.owner.postResult(null);
        }
        return null;
    }
}
