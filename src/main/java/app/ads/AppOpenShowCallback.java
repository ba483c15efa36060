/*
 * Tracks one showing of an app-open ad. On dismissal or show failure it drops the ad, clears the
 * showing flag, lets the caller continue through the listener and starts loading a replacement
 * with the stored activity.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenShowCallback extends FullScreenContentCallback {
   public final AppOpenAdManager manager;
   public final AdFinishListener listener;
   public final Activity activity;

   public AppOpenShowCallback(AppOpenAdManager manager, AdFinishListener listener, Activity activity) {
      super();
      this.manager = manager;
      this.listener = listener;
      this.activity = activity;
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      AppOpenAdManager manager = this.manager;
      // The ad must be cleared before loadAd, which skips the request while a non-null ad is under
      // four hours old.
      manager.ad = null;
      manager.showing = false;
      Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
      this.listener.onFinished();
      manager.loadAd(this.activity);
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(AdError error) {
      AppOpenAdManager manager = this.manager;
      manager.ad = null;
      manager.showing = false;
      Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + error.getMessage());
      // The listener runs before the reload starts, exactly as after a dismissal.
      this.listener.onFinished();
      manager.loadAd(this.activity);
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
   }
}
