/*
 * Once Mobile Ads initialization reports completion, sets both the adsEnabled and adsInitialized
 * static flags in MyApp to true.
 */
package app.callbacks;

import com.zentetro.oryxvpn.MyApp;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    public AdInitListener() {
    }

    @Override
    final public void onInitializationComplete() {
        MyApp.adsEnabled = true;
        MyApp.adsInitialized = true;
    }
}
