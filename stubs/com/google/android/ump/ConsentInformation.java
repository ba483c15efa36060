/* Stand-in for the User Messaging Platform consent SDK (not served here): a plain replacement. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure);

    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        /** Consent information was updated. */
        void a();
    }

    interface OnConsentInfoUpdateFailureListener {
        /** Consent information could not be updated. */
        void a(FormError error);
    }
}
