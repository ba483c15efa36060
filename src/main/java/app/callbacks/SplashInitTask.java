/*
 * Two-step ad startup for SplashActivity. Kind 0 starts Mobile Ads initialization, whose
 * completion sets MyApp's flags through AdInitListener. It then posts a kind 1 instance to the UI
 * thread right away, without waiting for that completion. Kind 1 asks the app's ad manager,
 * Interstitial1Manager and Interstitial2Manager to load ads, each inside its own try.
 */
package app.callbacks;

import android.app.Application;

import com.zentetro.oryxvpn.MyApp;
import com.zentetro.oryxvpn.ui.SplashActivity;
import com.google.android.gms.ads.MobileAds;

import app.ads.Interstitial1Manager;
import app.ads.Interstitial2Manager;

/**
 * Participant:  SplashActivity
 */
public final class SplashInitTask implements Runnable {

    public final SplashActivity activity;
    public final int kind;

    public SplashInitTask(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AdInitListener listener = new AdInitListener();
                MobileAds.initialize(activity, listener);
                activity.runOnUiThread(new SplashInitTask(activity, 1));
                return;
            default:
                try {
                    Application application = activity.getApplication();
                    // The app-level ad manager is reached only when the application object is a
                    // MyApp.
                    if (application instanceof MyApp) {
                        ((MyApp) application).adManager.loadAd(activity);
                    }
                } catch (Exception ignored) {
                }
                try {
                    Interstitial1Manager.loadAd(activity);
                } catch (Exception e) {
                    // If printing the stack trace itself throws, the method returns and
                    // Interstitial2Manager is not asked to load.
                    try {
                        e.printStackTrace();
                    } catch (Exception ignored) {
                        return;
                    }
                }
                try {
                    Interstitial2Manager.loadAd(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
