package com.google.android.gms.internal.ads;

/** Small helpers the compiler drew out of the app's own code. */
public final class a_2 {
    private a_2() {
    }

    public static String i(String text, long value) {
        return text + value;
    }

    public static float d(float end, float start, float fraction, float offset) {
        return (end - start) * fraction + offset;
    }

    public static String m(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String n(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
