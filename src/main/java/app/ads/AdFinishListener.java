/*
 * Callback run once an ad flow ends, whether or not an ad was shown.
 */
package app.ads;

public interface AdFinishListener {
   void onFinished();
}
