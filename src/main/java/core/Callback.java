/*
 * A callback with one no-argument execute method, for code that only needs to be told to run.
 */
package core;

public interface Callback {
    void execute();
}
