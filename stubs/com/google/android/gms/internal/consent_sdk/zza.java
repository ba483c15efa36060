/* Stand-in for the User Messaging Platform consent SDK (not served here): a plain replacement. */
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

/** Gives the app's consent information. */
public final class zza {
    private static final zzj INFORMATION = new zzj();

    public static zza a(Context context) {
        return new zza();
    }

    public zzj b() {
        return INFORMATION;
    }
}
