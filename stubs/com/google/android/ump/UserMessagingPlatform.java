/* Stand-in for the User Messaging Platform consent SDK (not served here): a plain replacement. */
package com.google.android.ump;

import android.app.Activity;

public final class UserMessagingPlatform {
    /** No consent form is required here, so the dismissal is reported at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.a();
    }
}
