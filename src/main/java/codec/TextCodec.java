package codec;

public final class TextCodec {
    private TextCodec() {
    }

    public static StringBuilder transform(String text) {
        return new StringBuilder(text);
    }
}
