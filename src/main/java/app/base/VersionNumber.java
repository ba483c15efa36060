/*
 * Represents one fixed version, 1.9.23, packed into a single int so that comparison, equality and
 * hashing are plain integer operations. CURRENT is the shared instance.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class VersionNumber implements Comparable {
    public final int code;

    public VersionNumber() {
        // Each component must fit in 0..255 so the byte-wide shifts below cannot overlap.
        if (!new IntRange(0, 255).contains(1) || !new IntRange(0, 255).contains(9)
                || !new IntRange(0, 255).contains(23)) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.23".toString());
        }
        // Packs major, minor and patch into bits 16, 8 and 0: 65536 + 2304 + 23 = 67863.
        this.code = 1 << 16 | 9 << 8 | 23;
    }


    @Override
    public int compareTo(Object obj) {
        VersionNumber other = (VersionNumber) obj;
        Intrinsics.checkNotNullParameter(other, "other");
        // Subtraction cannot overflow, because packed codes stay below 2^24.
        return this.code - other.code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        VersionNumber other = obj instanceof VersionNumber ? (VersionNumber) obj : null;
        if (other == null) return false;
        return this.code == other.code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return "1.9.23";
    }

    public static final VersionNumber CURRENT = new VersionNumber();
}
