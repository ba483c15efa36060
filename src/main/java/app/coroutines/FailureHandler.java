/*
 * Single-method callback that turns a HandledException into a result object.
 */
package app.coroutines;

public interface FailureHandler {
    Object handle(HandledException failure);
}
