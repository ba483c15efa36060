/*
 * Handles a received VPN broadcast on the UI thread, with kind choosing the action. Kind 18 closes
 * the connect report unless the status is connected, 19 hands the intent to Home's status handler,
 * and any other kind refreshes Home's country flag. The listener's type must match its kind, or
 * the casts throw.
 */
package tasks;

import android.content.Intent;

import com.zentetro.oryxvpn.ui.CrActivity;
import com.zentetro.oryxvpn.ui.HomeActivity;

import app.callbacks.HomeNavigator;
import app.callbacks.ServerSelector;
import app.fragment.TypedCallback;
import app.helper.AppHelper;
import de.blinkt.openvpn.core.ConnectionStatus;

/** Runs a received VPN broadcast on the UI thread. */
public final class IntentRunnable implements Runnable {
    public final int kind;
    public final Object listener;
    public final Intent intent;
    public final boolean handled;

    public IntentRunnable(int kind, Object listener, Intent intent, boolean handled) {
        this.kind = kind;
        this.listener = listener;
        this.intent = intent;
        this.handled = handled;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18: {
                // The connect report closes once the connection is no longer up.
                if (!ConnectionStatus.LEVEL_CONNECTED.name().equals(intent.getStringExtra("status"))) {
                    ((CrActivity) ((TypedCallback) listener).data).finish();
                }
                break;
            }
            case 19:
                HomeActivity.handleVpnStatus(((ServerSelector) listener).activity, intent);
                break;
            default: {
                // Home comes from a HomeNavigator if the listener is one, and from a
                // ServerSelector otherwise.
                HomeActivity activity = listener instanceof HomeNavigator
                        ? ((HomeNavigator) listener).activity : ((ServerSelector) listener).activity;
                // If the country or its image cannot be loaded, the error is printed and the old
                // flag stays.
                try {
                    activity.countryFlag.setImageResource(AppHelper.getCountryInfo().getCountryImageId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
