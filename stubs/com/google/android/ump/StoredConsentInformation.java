/* Stand-in for the User Messaging Platform consent SDK (not served here): a plain replacement. */
package com.google.android.ump;

import android.app.Activity;

/** Consent information: ads may be requested once it was updated. */
final class StoredConsentInformation implements ConsentInformation {
    private boolean updated;

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        updated = true;
        success.onConsentInfoUpdateSuccess();
    }

    @Override
    public boolean canRequestAds() {
        return updated;
    }
}
