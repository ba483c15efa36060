package traffic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.blinkt.openvpn.core.VpnStatus;

/** Passes the VPN engine's byte counts to each listener until it is removed. */
public final class TrafficMonitor {
    private static final Map<TrafficListener, VpnStatus.ByteCountListener> forwards = new ConcurrentHashMap<>();

    private TrafficMonitor() {
    }

    public static void addListener(TrafficListener listener) {
        VpnStatus.addByteCountListener(forwards.computeIfAbsent(listener, key -> key::updateTraffic));
    }

    public static void removeListener(TrafficListener listener) {
        VpnStatus.removeByteCountListener(forwards.remove(listener));
    }
}
