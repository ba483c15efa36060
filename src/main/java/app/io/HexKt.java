package app.io;

public final class HexKt {
    private HexKt() {
    }

    public static int hexDigitToInt(char c) {
        int digit = Character.digit(c, 16);
        if (digit < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return digit;
    }
}
