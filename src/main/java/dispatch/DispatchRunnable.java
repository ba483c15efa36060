package dispatch;

import app.signin.SignInLoader;

/** Hands a finished load's result to its client on the main thread, unless the load was cancelled. */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object result;

    public DispatchRunnable(Object target, int kind, Object result) {
        this.target = target;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        SignInLoader loader = (SignInLoader) target;
        loader.state = 3;
        if (!loader.cancelled.get()) {
            loader.client.deliverResult(result);
        }
    }
}
