/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the app run. */
package com.google.android.gms.ads.internal.util.client;

import com.google.android.gms.internal.ads.zzfqw;

public final class zzf {
    public static final zzfqw b = new zzfqw();
}
