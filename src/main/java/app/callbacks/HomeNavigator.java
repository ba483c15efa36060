/*
 * Continuation that HomeActivity uses once an ad or an intent step finishes, chosen by kind. Kind
 * 2 posts UiRunnable type 19 to the UI thread. Kind 5 opens CountryActivity with a slide-in-right
 * and fade-out transition. Any other kind opens FilterAppActivity with a bottom slide. Intents
 * received through onIntent are posted as IntentRunnable type 20, whatever the kind.
 */
package app.callbacks;

import android.content.Intent;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.ui.CountryActivity;
import com.zentetro.oryxvpn.ui.FilterAppActivity;
import com.zentetro.oryxvpn.ui.HomeActivity;

import tasks.IntentRunnable;
import tasks.UiRunnable;

import listeners.IntentListener;

import app.ads.AdFinishListener;

/**
 * Participant:  HomeActivity
 */
public final class HomeNavigator implements AdFinishListener, IntentListener {

    public final HomeActivity activity;
    public final int kind;

    public HomeNavigator(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFinished() {
        switch (kind) {
            case 2:
                activity.runOnUiThread(new UiRunnable(this, 19));
                return;
            case 5:
                HomeActivity country = activity;
                country.openActivity(CountryActivity.class);
                // overridePendingTransition has to follow the start call so that it applies to
                // that transition.
                country.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.fade_out);
                return;
            default:
                HomeActivity filterApp = activity;
                filterApp.openActivity(FilterAppActivity.class);
                filterApp.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }
    }

    @Override
    public void onIntent(Intent intent) {
        // Posted rather than run inline, so the intent is handled on the UI thread whichever
        // thread calls onIntent.
        activity.runOnUiThread(new IntentRunnable(20, this, intent, false));
    }
}
