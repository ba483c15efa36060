/*
 * An empty, non-final class with no fields or methods of its own.
 */
package app.state;

public class SavedState {
}
