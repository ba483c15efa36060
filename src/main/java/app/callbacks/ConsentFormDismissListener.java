/*
 * Continues the splash flow after the consent form is dismissed. Ad loading starts only when the
 * consent information allows ad requests. Timeouts are scheduled in either case.
 */
package app.callbacks;

import com.zentetro.oryxvpn.ui.SplashActivity;
import com.google.android.ump.ConsentForm;

/**
 * Participant:  SplashActivity
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final SplashActivity activity;

    public ConsentFormDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onConsentFormDismissed() {
        SplashActivity activity = this.activity;
        boolean available = activity.consentInformation.canRequestAds();
        if (available) {
            activity.startLoading();
        }
        activity.scheduleTimeouts();
    }
}
