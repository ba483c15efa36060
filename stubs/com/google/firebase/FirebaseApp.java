/* Stand-in for Firebase (not served here): a plain replacement that lets the app run. */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.appcheck.FirebaseAppCheck;

/**
 * Ignores the context: unlike Firebase, initializeApp never returns null when options are missing.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final FirebaseAppCheck appCheck = new FirebaseAppCheck();

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public <T> T get(Class<T> type) {
        return type.cast(type == FirebaseAppCheck.class ? appCheck : null);
    }
}
