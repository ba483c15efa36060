/*
 * Returns the Throwable from a result that is a Failure, and null for any other result.
 */
package app.base;

import java.io.Serializable;

public abstract class ResultHelper implements Serializable {

    public static final Throwable getException(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
