/*
 * Reacts to the end of a full-screen interstitial for one of two static manager slots, chosen by
 * variant. Both dismissal and show failure empty the slot, set it back to idle and call the stored
 * pending callback. Only dismissal then starts the next load, using the context kept by the load
 * callback.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialCallback extends FullScreenContentCallback {
   // 0 drives Interstitial1Manager, any other value Interstitial2Manager
   public final int variant;
   /**
    * Used only to reach the load context; it must be an InterstitialLoadCallback, or the cast on
    * dismissal throws ClassCastException.
    */
   public final InterstitialAdLoadCallback loadCallback;

   public InterstitialCallback(InterstitialAdLoadCallback loadCallback, int variant) {
      super();
      this.variant = variant;
      this.loadCallback = loadCallback;
   }

   @Override
   public final void onAdDismissedFullScreenContent() {
      switch (this.variant) {
         case 0: {
            Interstitial1Manager.ad = null;
            // Resetting to idle before loadAd is required, because loadAd returns early unless
            // state is 1.
            Interstitial1Manager.state = 1;
            final AdFinishListener callback = Interstitial1Manager.pendingCallback;
            if (callback != null) {
               // pendingCallback is not cleared, so it keeps the last listener until showAd stores
               // a new one.
               callback.onFinished();
            }

            Log.d("-->", "The ad was dismissed.");
            Context context = ((InterstitialLoadCallback)this.loadCallback).context;
            Interstitial1Manager.loadAd(context);
            break;
         }
         // Same steps for the second slot, except that the reload happens before the log line.
         default: {
            Interstitial2Manager.ad = null;
            Interstitial2Manager.state = 1;
            final AdFinishListener callback = Interstitial2Manager.pendingCallback;
            if (callback != null) {
               callback.onFinished();
            }

            Context context = ((InterstitialLoadCallback)this.loadCallback).context;
            Interstitial2Manager.loadAd(context);
            Log.d("-->", "The ad was dismissed.");
         }
      }
   }

   @Override
   public final void onAdFailedToShowFullScreenContent(AdError error) {
      switch (this.variant) {
         case 0: {
            // No reload follows a show failure; the slot stays idle until loadAd or showAd
            // requests again.
            Interstitial1Manager.ad = null;
            Interstitial1Manager.state = 1;
            final AdFinishListener callback = Interstitial1Manager.pendingCallback;
            if (callback != null) {
               callback.onFinished();
            }

            Log.d("-->", "The ad failed to show.");
            break;
         }
         default: {
            Interstitial2Manager.ad = null;
            Interstitial2Manager.state = 1;
            AdFinishListener callback = Interstitial2Manager.pendingCallback;
            if (callback != null) {
               callback.onFinished();
            }

            Log.d("-->", "The ad failed to show.");
         }
      }
   }

   @Override
   public final void onAdShowedFullScreenContent() {
      switch (this.variant) {
         case 0: {
            Log.d("-->", "The ad was shown.");
            break;
         }
         default: {
            Log.d("-->", "The ad was shown.");
         }
      }
   }
}
