package app.store;

/** Replaces a corrupted store's data. */
public interface CorruptionHandler {
    Object handleCorruption(Exception exception);
}
