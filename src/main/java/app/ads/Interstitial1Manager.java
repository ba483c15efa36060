/*
 * Holds the first interstitial slot in static fields shared with InterstitialLoadCallback and
 * InterstitialCallback. Those callbacks, created with variant 0, move state from loading to loaded
 * and back to idle. loadAd requests only from idle, and only when ads are enabled and allowed
 * outside testing mode. showAd hands its listener to the full-screen callback through
 * pendingCallback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zentetro.oryxvpn.MyApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.helper.AppHelper;

public abstract class Interstitial1Manager {
   public static InterstitialAd ad = null;
   // 1 = idle, 2 = loading, 3 = loaded
   public static int state = 1;
   public static AdFinishListener pendingCallback;

   public static boolean isReady() {
      boolean ready = false;
      if (ad != null && state == 3) {
         ready = true;
      }

      return ready;
   }

   public static void loadAd(Context context) {
      if (MyApp.adsEnabled) {
         if (AppHelper.isAdAllowed() && !AppHelper.isTestingMode()) {
            // A load is in flight or an ad is already held, so no second request is made.
            if (state != 1) {
               return;
            }

            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = new AdRequest(builder);
            String adUnitId = AppHelper.getAdvertSetting().getInterstitial1Id();
            if (!TextUtils.isEmpty(adUnitId)) {
               state = 2;
               InterstitialAd.load(
                  context,
                  adUnitId,
                  request,
                  new InterstitialLoadCallback(context, 0)
               );
            }
         }
      }
   }

   public static void showAd(Activity activity, AdFinishListener callback) {
      InterstitialAd current = ad;
      if (current != null) {
         // Kept for the full-screen callback, which calls it after the ad closes or fails to show.
         pendingCallback = callback;
         current.show(activity);
      } else {
         // Only an idle slot starts a load; the caller continues either way.
         if (state == 1) {
            loadAd(activity);
         }

         callback.onFinished();
         Log.d("-->", "The interstitial ad wasn't ready yet.");
      }
   }
}
