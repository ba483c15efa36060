/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the app run. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
