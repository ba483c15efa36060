/* Stand-in for the OpenVPN engine library (not served here): a plain device-level replacement
 * that walks a connection through its states and reports them, so that the app can run. */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;

import java.util.Locale;

public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    /** The profile and server of the running connection. */
    public static String profile;
    public static String server;

    private final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            VpnStatus.updateState(ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
            return true;
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            profile = intent.getStringExtra(de.blinkt.openvpn.LaunchVPN.EXTRA_CONFIG);
            server = intent.getStringExtra(de.blinkt.openvpn.LaunchVPN.EXTRA_SERVER);
        }
        VpnStatus.updateState(ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        VpnStatus.updateState(ConnectionStatus.LEVEL_CONNECTED);
        VpnStatus.updateByteCount(0, 0);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return START_SERVICE.equals(intent.getAction()) ? binder : null;
    }

    /** Formats a byte count (or a rate in bits per second) with binary units. */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        if (speed) {
            bytes = bytes * 8;
        }
        int unit = speed ? 1000 : 1024;
        String suffix = speed ? "bit/s" : "B";
        if (bytes < unit) {
            return bytes + " " + suffix;
        }
        int exp = Math.min((int) (Math.log(bytes) / Math.log(unit)), 4);
        String prefix = "kMGT".charAt(exp - 1) + (speed ? "" : "i");
        return String.format(Locale.getDefault(), "%.1f %s%s", bytes / Math.pow(unit, exp), prefix, suffix);
    }
}
