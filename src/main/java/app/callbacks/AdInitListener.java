package app.callbacks;

import com.zentetro.oryxvpn.MyApp;
import com.zentetro.oryxvpn.ui.SplashActivity;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    public AdInitListener() {
    }

    @Override
    final public void a() {
        Object token = SplashActivity.stateLock;
        MyApp.adsEnabled = true;
        MyApp.adsInitialized = true;
    }
}
