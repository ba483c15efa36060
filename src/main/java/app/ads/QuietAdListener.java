/*
 * AdListener that ignores close, load and open events; the other events keep the library defaults.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class QuietAdListener extends AdListener {
   @Override
   public final void onAdClosed() {}

   @Override
   public final void onAdLoaded() {}

   @Override
   public final void onAdOpened() {}
}
