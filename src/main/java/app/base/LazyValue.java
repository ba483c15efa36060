package app.base;

import functions.Initializer;
import kotlin.jvm.internal.Intrinsics;
import internal.LambdaBase;

import java.io.Serializable;

public final class LazyValue implements Serializable {
    public final Object lock;
    public volatile Object storedValue;
    public LambdaBase initializer;

    public LazyValue(Initializer initializer) {
        this.initializer = (LambdaBase) initializer;
        this.storedValue = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object value = this.storedValue;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        if (value != uninitialized) {
            return value;
        }
        Object result;
        synchronized (this.lock) {
            result = this.storedValue;
            if (result == uninitialized) {
                LambdaBase pending = this.initializer;
                Intrinsics.checkNotNull(pending);
                result = ((Initializer) pending).invoke();
                this.storedValue = result;
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        return this.storedValue != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
