/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the app run. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads an ad: the stand-in keeps the request. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
