package V1;

/** The value l2.a_2.c takes. */
public class f_2 {
}
