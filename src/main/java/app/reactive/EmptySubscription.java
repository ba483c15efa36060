/*
 * Single-constant Subscription whose request and cancel do nothing. Its static checks report
 * protocol errors to RxJava's global error handler instead of throwing, and they return false so
 * callers can stop.
 */
package app.reactive;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import org.reactivestreams.Subscription;

public enum EmptySubscription implements Subscription {

    CANCELLED;

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }

    public static boolean validateSubscription(Subscription current, Subscription next) {
        // If a subscription is already set, the incoming one is cancelled, an error is reported
        // and false is returned.
        if (current != null) {
            next.cancel();
            RxJavaPlugins.onError(new ProtocolViolationException("Subscription already set!"));
            return false;
        }
        return true;
    }

    public static boolean validateRequest(long n) {
        // Zero and negative counts are rejected; for example, a request of 0 reports "n > 0
        // required but it was 0".
        if (n <= 0) {
            RxJavaPlugins.onError(new IllegalArgumentException(
                    "n > 0 required but it was " + n));
            return false;
        }
        return true;
    }
}
