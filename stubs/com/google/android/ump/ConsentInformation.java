/* Stand-in for the User Messaging Platform consent SDK (not served here): a plain replacement. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure);

    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        /** Consent information was updated. */
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        /** Consent information could not be updated. */
        void onConsentInfoUpdateFailure(FormError error);
    }
}
