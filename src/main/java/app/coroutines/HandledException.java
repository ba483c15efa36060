package app.coroutines;

/** A failure passed to a handler. */
public class HandledException extends Exception {
    public HandledException(String message) {
        super(message);
    }
}
