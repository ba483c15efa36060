/*
 * Wraps LoaderCallable in a FutureTask whose done hook posts a result only if the callable never
 * began, as when the task is cancelled before running. Otherwise the callable has already posted.
 */
package app.signin;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class LoaderFutureTask extends FutureTask {
    private final SignInLoader owner;

    public LoaderFutureTask(SignInLoader signInLoader, LoaderCallable loaderCallable) {
        super(loaderCallable);
        this.owner = signInLoader;
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        try {
            Object result = get();
            // When started is true, LoaderCallable's finally block has already posted; posting
            // here too would deliver twice.
            if (!this.owner.started.get()) {
                this.owner.postResult(result);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e2) {
            // Rethrows a failure from the callable unchecked, keeping the original cause.
            throw new RuntimeException("An error occurred while executing doInBackground()", e2.getCause());
        } catch (CancellationException unused) {
            // Cancelled before it started: still post null so the main thread hears back.
            if (!this.owner.started.get()) {
                this.owner.postResult(null);
            }
        } catch (Throwable th) {
            throw new RuntimeException("An error occurred while executing doInBackground()", th);
        }
    }
}
