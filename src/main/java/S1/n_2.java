package S1;

/** The base of l2.a_2. */
public abstract class n_2 {
}
