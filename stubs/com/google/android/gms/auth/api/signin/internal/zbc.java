/* Stand-in for Google Sign-In (its members here are not public in the served library): a plain
 * replacement that lets the app's sign-in loader run. */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;
import java.util.concurrent.Semaphore;

/** The sign-in loader's clients; each one that signs in releases one permit when done. */
public class zbc {
    public final Semaphore i = new Semaphore(0);
    public final Set<GoogleApiClient> j;
    public int loadRequests;
    public Object result;

    public zbc(Set<GoogleApiClient> clients) {
        this.j = clients;
    }

    /** A client finished signing in. */
    public void onComplete() {
        i.release();
    }

    /** Asks for a load. */
    public void forceLoad() {
        loadRequests++;
    }

    public void deliverResult(Object result) {
        this.result = result;
    }
}
