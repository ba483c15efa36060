/* Stand-in for the User Messaging Platform consent SDK (not served here): a plain replacement. */
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

/** Consent information: ads may be requested once it was updated. */
public final class zzj implements ConsentInformation {
    private boolean updated;

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        updated = true;
        success.a();
    }

    @Override
    public boolean canRequestAds() {
        return updated;
    }

    /** canRequestAds. */
    public boolean a() {
        return canRequestAds();
    }
}
