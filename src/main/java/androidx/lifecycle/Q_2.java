package androidx.lifecycle;

/** A model a factory creates. */
public class Q_2 {
}
