/*
 * Click listener for the welcome screen. It saves false under a versioned preference key, the same
 * key Utils.isEnabledFlag reads, then opens Splash with a fade and closes the welcome screen.
 */
package listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.ui.SplashActivity;
import com.zentetro.oryxvpn.ui.WelcomeActivity;

import app.helper.AppHelper;
import app.util.StringDecoder;

/** The welcome screen's action: the first run is over, on to Splash. */
public final class ClickHandler implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final int kind;

    public ClickHandler(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            // The key is the decoded prefix with 1.2.1 appended, built exactly as in Utils.
            String key = StringDecoder.decode(new byte[]{}, new byte[]{}).concat("1.2.1");
            ((SharedPreferences) AppHelper.getPrefsStorage().data).edit().putBoolean(key, false).apply();
        } catch (Exception ignored) {
        }
        // Navigation goes ahead even if saving failed, because that exception is swallowed.
        activity.startActivity(new Intent(activity.getApplicationContext(), SplashActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing removes Welcome, so Back from Splash does not return to it.
        activity.finish();
    }
}
