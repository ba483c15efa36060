/*
 * Receives the result of an interstitial load and writes it into the static slot chosen by
 * variant; the managers pass 0 or 1. On success it stores the ad, marks the slot loaded and
 * attaches an InterstitialCallback. That callback carries this object so that the show flow can
 * reuse its context.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
   // 0 drives Interstitial1Manager, any other value Interstitial2Manager
   public final int variant;
   public final Context context;

   public InterstitialLoadCallback(Context context, int variant) {
      super();
      this.variant = variant;
      this.context = context;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      switch (this.variant) {
         case 0: {
            Log.i("-->", error.getMessage());
            Interstitial1Manager.ad = null;
            // Back to idle, so the next loadAd or showAd call can request again.
            Interstitial1Manager.state = 1;
            break;
         }
         default: {
            Log.i("-->", error.getMessage());
            Interstitial2Manager.ad = null;
            Interstitial2Manager.state = 1;
         }
      }
   }

   @Override
   public final void onAdLoaded(InterstitialAd loadedAd) {
      switch (this.variant) {
         case 0: {
            // The ad and the loaded state are written together, which isReady checks.
            Interstitial1Manager.ad = loadedAd;
            Interstitial1Manager.state = 3;
            Log.i("-->", "onAdLoaded");
            // Passing this lets the full-screen callback reach the stored context later.
            Interstitial1Manager.ad.setFullScreenContentCallback(new InterstitialCallback(this, 0));
            break;
         }
         default: {
            // Second slot, whose full-screen callback is created with variant 1.
            Interstitial2Manager.ad = loadedAd;
            Interstitial2Manager.state = 3;
            Log.i("-->", "onAdLoaded");
            Interstitial2Manager.ad.setFullScreenContentCallback(new InterstitialCallback(this, 1));
         }
      }
   }
}
