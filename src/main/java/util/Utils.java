/*
 * Reads the boolean saved under the decoded prefix plus 1.2.1, the key ClickHandler writes. A
 * missing key or any exception gives false.
 */
package util;

import android.content.SharedPreferences;

import app.helper.AppHelper;
import app.util.StringDecoder;

public final class Utils {
    private Utils() {
    }

    /** The flag saved under the versioned key. */
    public static boolean isEnabledFlag() {
        try {
            String key = StringDecoder.decode(new byte[]{}, new byte[]{}) + "1.2.1";
            return ((SharedPreferences) AppHelper.getPrefsStorage().data).getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }
}
