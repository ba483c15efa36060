/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the app run. */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The SDK's initializer. */
public final class zzex {
    private static final zzex INSTANCE = new zzex();

    public static zzex e() {
        return INSTANCE;
    }

    /** Initializes the SDK, then tells the listener. */
    public void g(Context context, OnInitializationCompleteListener listener) {
        listener.a();
    }
}
