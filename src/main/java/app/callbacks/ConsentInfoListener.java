/*
 * Handles the result of a consent information update for SplashActivity. On success it loads the
 * consent form, shows it if required, and hands the rest of the flow to
 * ConsentFormDismissListener. On failure it runs the same check that listener does: it starts ad
 * loading only when ads may be requested, then schedules timeouts either way.
 */
package app.callbacks;

import com.zentetro.oryxvpn.ui.SplashActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Participant:  SplashActivity
 */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final SplashActivity activity;

    public ConsentInfoListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormDismissListener(activity));
    }

    /** Without consent information the splash goes on directly. */
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        boolean available = activity.consentInformation.canRequestAds();
        if (available) {
            activity.startLoading();
        }
        activity.scheduleTimeouts();
    }
}
