/*
 * Single-method callback: perform runs an action with no input or result.
 */
package app.fragment;

public interface PendingAction {
    void perform();
}
