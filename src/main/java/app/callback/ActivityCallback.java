package app.callback;

/** Hands a screen's events back to the activity it was made for. */
public final class ActivityCallback {
    public final Object target;

    public ActivityCallback(Object target) {
        this.target = target;
    }
}
