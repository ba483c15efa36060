package encoding;

import com.google.gson.Gson;

import app.util.AesCipher;

import java.util.Map;

/** A backend request: its fields as JSON, encrypted. */
public final class RequestEncoder {
    private RequestEncoder() {
    }

    public static String encode(Map<String, String> fields) {
        return AesCipher.encrypt(new Gson().toJson(fields));
    }
}
