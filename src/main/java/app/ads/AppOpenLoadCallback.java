/*
 * Receives the result of one app-open load and writes it back into the manager that started it.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
   public final AppOpenAdManager manager;

   public AppOpenLoadCallback(AppOpenAdManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      // Only the flag is reset; any earlier ad and its load time stay, and a later loadAd can
      // retry.
      this.manager.loading = false;
   }

   @Override
   public final void onAdLoaded(AppOpenAd loadedAd) {
      AppOpenAdManager manager = this.manager;
      manager.ad = loadedAd;
      manager.loading = false;
      manager.loadTime = (new Date()).getTime();
      Log.d("AppOpenAdManager", "onAdLoaded.");
   }
}
