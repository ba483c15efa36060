package D2;

/** A function of two arguments. */
public interface p_2 {
    Object e(Object first, Object second);
}
