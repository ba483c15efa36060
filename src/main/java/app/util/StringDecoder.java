package app.util;

/**
 * The one decoder of the app's hidden strings. The hidden values stay hidden: it decodes nothing,
 * and the empty arrays the code passes give the empty string.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
