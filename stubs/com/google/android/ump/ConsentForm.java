/* Stand-in for the User Messaging Platform consent SDK (not served here): a plain replacement. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** The form was dismissed. */
        void onConsentFormDismissed();
    }
}
