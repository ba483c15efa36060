/*
 * Steps of the splash flow, run as Runnables and chosen by kind. Kind 0 fetches the Firebase
 * config document, with a TypedCallback of type 10 on the activity. Kind 1 requests IP info using
 * the app info's ip key, from an API built on a decoded URL. Its reply goes through ApiCallback
 * type 2 to a TypedCallback of type 11. Kind 2 opens HomeActivity and finishes the splash. The
 * remaining kinds each set one flag on the activity and then call tryProceed.
 */
package app.callbacks;

import android.content.Intent;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.network.ApiCallback;
import com.zentetro.oryxvpn.network.ApiClientFactory;
import com.zentetro.oryxvpn.ui.HomeActivity;
import com.zentetro.oryxvpn.ui.SplashActivity;

import cloud.FirebaseHolder;

import app.fragment.TypedCallback;
import app.helper.AppHelper;

import app.util.StringDecoder;

/**
 * Participant:  SplashActivity
 */
public final class SplashStepTask implements Runnable {

    public final SplashActivity activity;
    public final int kind;

    public SplashStepTask(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FirebaseHolder.getConfigDocument().get().addOnCompleteListener(new TypedCallback(activity, 10));
                break;
            case 1: {
                String customIP = AppHelper.getAppInfo().getIpkey();
                TypedCallback fetchCallback = new TypedCallback(SplashStepTask.this, 11);
                String url = StringDecoder.decode(new byte[0], new byte[0]);
                ApiClientFactory.createApi(url).fetchIpInfo(customIP)
                        .enqueue(new ApiCallback(fetchCallback, 2));
                break;
            }
            case 2: {
                activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
                // The transition has to come right after startActivity to apply to it.
                activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.fade_out);
                // Finishing removes the splash from the back stack, so Back from HomeActivity does
                // not return to it.
                activity.finish();
                break;
            }
            case 3: {
                // Only kind 3 sets forceProceed; every other kind not matched above sets
                // consentAnswered.
                activity.forceProceed.set(true);
                activity.tryProceed();
                break;
            }
            default: {
                activity.consentAnswered.set(true);
                activity.tryProceed();
                break;
            }
        }
    }
}
