/*
 * Computes a value once, on first request, and caches it using double-checked locking on the
 * instance itself. The UNINITIALIZED_VALUE sentinel marks "not yet computed", so null can be a
 * real cached result.
 */
package app.base;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.Serializable;

public final class LazyValue implements Serializable {
    public final Object lock;
    public volatile Object storedValue;
    public Lambda initializer;

    public LazyValue(Function0 initializer) {
        this.initializer = (Lambda) initializer;
        this.storedValue = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        // Fast path: the volatile read lets callers skip the lock once a value is stored.
        Object value = this.storedValue;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (value != uninitialized) {
            return value;
        }
        Object result;
        synchronized (this.lock) {
            // Re-read under the lock, because another thread may have finished initializing
            // between the first check and taking the lock.
            result = this.storedValue;
            if (result == uninitialized) {
                Lambda pending = this.initializer;
                Intrinsics.checkNotNull(pending);
                result = ((Function0) pending).invoke();
                this.storedValue = result;
                // Dropping the initializer releases whatever it captured; from here on only
                // storedValue is consulted.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Checks the sentinel first so that printing never triggers initialization.
        return this.storedValue != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
