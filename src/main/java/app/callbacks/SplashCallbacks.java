/*
 * Callbacks that SplashActivity hands to an ad and to a confirm dialog. When the ad finishes, a
 * new retryToken object is stored. Then SplashStepTask kind 2, which opens HomeActivity and
 * finishes the splash, runs on the main thread after 1200 ms. Confirming the dialog finishes the
 * activity. reportFailure logs a decoded warning.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.zentetro.oryxvpn.ui.SplashActivity;

import app.ads.AdFinishListener;
import app.helper.AppHelper;

import dialogs.ConfirmListener;

import app.util.StringDecoder;

/**
 * Participants:  SplashActivity
 */
public final class SplashCallbacks implements ConfirmListener, AdFinishListener {

    public final SplashActivity activity;

    public SplashCallbacks(SplashActivity activity) {
        this.activity = activity;
    }

    public static void reportFailure() {
        AppHelper.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onFinished() {
        SplashActivity activity = this.activity;
        SplashActivity.retryToken = new Object();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new SplashStepTask(activity, 2), 1200L);
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
