package androidx.lifecycle;

/** The model of a factory that creates from extras alone. */
public class O_2 extends Q_2 {
}
