/*
 * Loads and shows one app-open ad at a time. The ad, its load time and the loading and showing
 * flags are public fields that AppOpenLoadCallback and AppOpenShowCallback update. loadAd requests
 * only when no load is in flight and no fresh ad is held. showAd installs the show callback, which
 * drops the ad afterwards and starts the next load.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.helper.AppHelper;

public final class AppOpenAdManager {
   public AppOpenAd ad;
   public boolean loading;
   public boolean showing;
   public long loadTime;

   // A loaded ad is treated as stale after four hours (14400000 ms)
   public final void loadAd(Context context) {
      if (AppHelper.isAdAllowed() && AppHelper.getAdvertSetting().getAdShow(4) != 0
         && !this.loading
         && (this.ad == null || (new Date()).getTime() - this.loadTime >= 14400000L)) {
         AdRequest.Builder builder = new AdRequest.Builder();
         AdRequest request = new AdRequest(builder);
         String adUnitId = AppHelper.getAdvertSetting().getOpenId();
         if (!TextUtils.isEmpty(adUnitId)) {
            // Set before the asynchronous load so that repeated calls return early; the load
            // callback clears it on success or failure.
            this.loading = true;
            AppOpenAd.load(
               context, adUnitId, request, new AppOpenLoadCallback(this)
            );
         }
      }
   }

   public final void showAd(Activity activity, AdFinishListener listener) {
      if (this.showing) {
         Log.d("AppOpenAdManager", "The app open ad is already showing.");
      } else if (this.ad != null && (new Date()).getTime() - this.loadTime < 14400000L) {
         Log.d("AppOpenAdManager", "Will show ad.");
         this.ad.setFullScreenContentCallback(new AppOpenShowCallback(this, listener, activity));
         this.showing = true;
         this.ad.show(activity);
      } else {
         Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
         // Without a fresh ad the caller is told to continue at once, and a reload is started.
         listener.onFinished();
         this.loadAd(activity);
      }
   }
}
