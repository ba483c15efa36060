/*
 * Home's ServiceConnection to the VPN service. On connect it gives Home the service interface and
 * registers itself for state changes and Home for byte counts; on disconnect it clears the
 * interface and removes both. Each state change is broadcast inside the app with the level's name
 * as the status extra.
 */
package service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zentetro.oryxvpn.ui.HomeActivity;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.VpnStatus;

/**
 * Home's connection to the VPN service. While bound, Home hears the byte counts, and each level
 * change goes out as Home's status broadcasts.
 */
public final class BoundServiceConnection implements ServiceConnection, VpnStatus.StateListener {
    public final HomeActivity activity;
    public final int kind;

    public BoundServiceConnection(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        activity.vpnService = IOpenVPNServiceInternal.Stub.asInterface(binder);
        activity.stateCallback = this;
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.vpnService = null;
        // Removes the same two listeners added on connect. Home's stateCallback is left set.
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(activity);
    }

    @Override
    public void updateState(ConnectionStatus level) {
        send(HomeActivity.startupKeyOne, level);
        // When both action keys are equal, only one broadcast goes out, so receivers are not told
        // twice.
        if (!HomeActivity.startupKeyTwo.equals(HomeActivity.startupKeyOne)) {
            send(HomeActivity.startupKeyTwo, level);
        }
    }

    private void send(String action, ConnectionStatus level) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(activity.getPackageName());
        // The extra holds the enum constant's name, such as LEVEL_CONNECTED, which IntentRunnable
        // compares against.
        intent.putExtra("status", level.name());
        activity.sendBroadcast(intent);
    }
}
