/*
 * Receives the traffic totals in and out, together with their differences.
 */
package traffic;

public interface TrafficListener {
    void updateTraffic(long in, long out, long diffIn, long diffOut);
}
