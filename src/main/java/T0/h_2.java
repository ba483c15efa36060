package T0;

/** Replaces a corrupted store's data. */
public interface h_2 {
    Object handleCorruption(Exception exception);
}
