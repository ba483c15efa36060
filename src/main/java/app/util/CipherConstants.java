package app.util;

import codec.StringCodec;

public abstract class CipherConstants {
    public static final String alpha = StringCodec.decode(new byte[]{}, new byte[]{});
    public static final String beta = StringCodec.decode(new byte[]{},
            new byte[]{});
    public static final String gamma = StringCodec.decode(new byte[]{}, new byte[]{});
    public static final String delta = StringCodec.decode(new byte[]{},
            new byte[]{});
}
