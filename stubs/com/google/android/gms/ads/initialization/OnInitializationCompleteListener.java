/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the app run. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /** Initialization complete. */
    void onInitializationComplete();
}
