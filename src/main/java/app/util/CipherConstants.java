package app.util;

import app.util.StringDecoder;

public abstract class CipherConstants {
    public static final String alpha = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String beta = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String gamma = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String delta = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
