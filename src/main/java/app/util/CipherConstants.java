package app.util;

import app.util.StringDecoder;

public abstract class CipherConstants {
    public static final String keyName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyValue = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String ivName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ivValue = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /** The backend's base URL: a setting, by default the backend stand-in on this machine. */
    public static final String CONS_URL = System.getProperty("backend.url",
            "http://localhost:" + Integer.getInteger("backend.port", 8089));
}
