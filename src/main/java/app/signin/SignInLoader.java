/*
 * Runs a sign-in pass off the main thread. The constructor wires a LoaderCallable into a
 * LoaderFutureTask. The callable asks each API client to try signing in, then waits on a semaphore
 * for those that did. Completion is posted to the main looper through a Handler that is created
 * lazily and shared by all loaders. The started and cancelled flags are shared between the
 * callable and the task's done hook, so that only one of them posts a result.
 */
package app.signin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.common.api.GoogleApiClient;

import dispatch.DispatchRunnable;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SignInLoader implements Runnable {
    public static Handler mainHandler;
    public final zbc client;
    public volatile int state;
    public final AtomicBoolean cancelled;
    public final AtomicBoolean started;
    public final LoaderFutureTask task;

    public SignInLoader(zbc client) {
        this.client = client;
        this.state = 1;
        this.cancelled = new AtomicBoolean();
        this.started = new AtomicBoolean();
        LoaderCallable callable = new LoaderCallable(this);
        this.task = new LoaderFutureTask(this, callable);
    }

    public final void awaitClients() {
        int count = 0;
        // Counts only clients whose maybeSignIn returned true, since these are the ones expected
        // to release a permit on the semaphore i.
        for (GoogleApiClient apiClient : (Set<GoogleApiClient>) this.client.j) {
            if (apiClient.maybeSignIn(this.client)) {
                count++;
            }
        }
        // Wait at most five seconds for the counted clients to release their permits.
        try {
            // For example, three signing-in clients means waiting for three permits. The boolean
            // result is ignored, so the loader proceeds after the timeout even if some permits
            // never arrive.
            this.client.i.tryAcquire(count, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            // Restores the interrupt flag so the executing thread still sees the interruption
            // after this method returns.
            Thread.currentThread().interrupt();
        }
    }

    public final void postResult(Object result) {
        Handler handler;
        // The class-level lock creates the static Handler once, even when two loaders post at the
        // same time.
        synchronized (SignInLoader.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        // The posted runnable carries this loader and the result, and runs on the main looper.
        handler.post(new DispatchRunnable(this, 22, result));
    }

    @Override
    public final void run() {
        // run only triggers the client's forceLoad.
        this.client.forceLoad();
    }
}
