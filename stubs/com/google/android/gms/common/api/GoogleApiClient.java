/* Stand-in for Google Sign-In (its members here are not public in the served library): a plain
 * replacement that lets the app's sign-in loader run. */
package com.google.android.gms.common.api;

import com.google.android.gms.auth.api.signin.internal.zbc;

/** A client that may have to sign in before the loader goes on. */
public abstract class GoogleApiClient {
    /** Starts signing in when needed; true when it did, and then tells the listener when done. */
    public abstract boolean maybeSignIn(zbc listener);
}
