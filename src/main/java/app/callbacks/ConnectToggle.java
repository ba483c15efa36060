/*
 * Each click reads VPN status's last level to pick a branch. When the VPN is not connected, or the
 * last attempt failed authentication, it runs a ServerSelector step. Otherwise it shows a
 * confirmation dialog whose callback is a HomeNavigator.
 */
package app.callbacks;

import android.view.View;

import com.zentetro.oryxvpn.ui.HomeActivity;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import dialogs.ConfirmDialog;

/** The connect area's toggle: connects when the VPN is off, else asks to disconnect. */
public final class ConnectToggle implements View.OnClickListener {
    public final HomeActivity activity;
    public final int kind;

    public ConnectToggle(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // An auth failure is handled the same way as not connected, so it gets the connect path
        // rather than the dialog.
        if (VpnStatus.lastLevel == ConnectionStatus.LEVEL_NOTCONNECTED || VpnStatus.lastLevel == ConnectionStatus.LEVEL_AUTH_FAILED) {
            new ServerSelector(activity, 3).onFinished();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(activity.activity, 1);
            dialog.callback = new HomeNavigator(activity, 8);
            // An outside tap cannot dismiss the dialog, so it never closes without its callback
            // having a chance to act.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
