package traffic;

import de.blinkt.openvpn.core.VpnStatus;

/** Passes the VPN engine's byte counts to a listener. */
public final class TrafficMonitor {
    private TrafficMonitor() {
    }

    public static void addListener(TrafficListener listener) {
        VpnStatus.addByteCountListener(listener::updateTraffic);
    }
}
