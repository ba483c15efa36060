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
    final public void a() {
        SplashActivity activity = this.activity;
        boolean available = activity.consentForm.canRequestAds();
        if (available) {
            activity.startLoading();
        }
        activity.scheduleTimeouts();
    }
}
