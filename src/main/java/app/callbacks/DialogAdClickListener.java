/*
 * Click handler for ConfirmDialog buttons. It always dismisses the dialog; for any kind but 0 it
 * also tries an interstitial ad before continuing through the dialog's HomeNavigator callback.
 * That navigator is wrapped in a TypedCallback of type 8, and its onFinished is the one
 * continuation. It is called directly when ads are off, not allowed, in testing mode, or when
 * setting 2 is not 2. It is also called directly when no interstitial is ready or when anything
 * throws. Otherwise it is passed to the manager that shows the ad.
 */
package app.callbacks;

import android.view.View;

import com.zentetro.oryxvpn.MyApp;
import com.zentetro.oryxvpn.ui.HomeActivity;

import app.ads.Interstitial1Manager;
import app.ads.Interstitial2Manager;
import app.fragment.TypedCallback;
import app.helper.AppHelper;
import dialogs.ConfirmDialog;

/**
 * Participant:  HomeActivity
 */
public final class DialogAdClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;
    public final int kind;

    public DialogAdClickListener(ConfirmDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                HomeNavigator navigator = (HomeNavigator) dialog.callback;
                break;
            }
            default: {
                dialog.dismiss();
                HomeNavigator navigator = (HomeNavigator) dialog.callback;
                // With no callback set, the click only dismisses the dialog.
                if (navigator != null) {
                    TypedCallback callback = new TypedCallback(navigator, 8);
                    try {
                        if (!MyApp.adsEnabled || !AppHelper.isAdAllowed() || AppHelper.isTestingMode()
                                || AppHelper.getAdvertSetting().getAdShow(2) != 2) {
                            callback.onFinished();
                            return;
                        }
                        HomeActivity act = navigator.activity;
                        // Interstitial2Manager is tried before Interstitial1Manager. The first one
                        // that is ready shows the ad and receives the callback.
                        if (Interstitial2Manager.isReady()) {
                            Interstitial2Manager.showAd(act, callback);
                            return;
                        }
                        if (Interstitial1Manager.isReady()) {
                            Interstitial1Manager.showAd(act, callback);
                            return;
                        }
                        // With neither manager ready, both are asked to load and the flow
                        // continues at once without waiting for an ad.
                        Interstitial1Manager.loadAd(act);
                        Interstitial2Manager.loadAd(act);
                        callback.onFinished();
                    } catch (Exception ignored) {
                        callback.onFinished();
                    }
                }
            }
        }
    }
}
