/*
 * Immutable two-element value holder whose equality, hash and text form depend on both elements;
 * either element may be null.
 */
package app.base;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {

    public final A first;

    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        A first = this.first;
        // Combines as 31*h(first) + h(second), with null counting as 0. For example, element
        // hashes 2 and 5 give 62 + 5 = 67.
        int hashCode = (first == null ? 0 : first.hashCode()) * 31;
        B second = this.second;
        return hashCode + (second != null ? second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints as "(a, b)", for example "(1, x)".
        return "(" + this.first + ", " + this.second + ")";
    }
}
