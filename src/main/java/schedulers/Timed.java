/*
 * Immutable pairing of a non-null value with a time and its TimeUnit. Equality, hashing and the
 * string form all use the three fields.
 */
package schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class Timed {

    public final Object value;
    public final long time;
    public final TimeUnit unit;

    public Timed(Object value, long time, TimeUnit unit) {
        // Null value or unit fails here with a named NullPointerException, so hashCode can call
        // value.hashCode and unit.hashCode without checks.
        Objects.requireNonNull(value, "value is null");
        this.value = value;
        this.time = time;
        Objects.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Timed)) {
            return false;
        }
        Timed timed = (Timed) obj;
        return Objects.equals(this.value, timed.value) && this.time == timed.time && Objects.equals(this.unit, timed.unit);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.value.hashCode() * 31;
        long time = this.time;
        // Folds the long time into an int by xoring it with itself shifted right by 31 bits. It
        // then chains value, time and unit with the multiplier 31.
        return this.unit.hashCode() + ((hashCode + ((int) (time ^ (time >>> 31)))) * 31);
    }

    @Override
    public final String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
