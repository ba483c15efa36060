/* Stand-in for the OpenVPN engine library (not served here): a plain device-level replacement
 * that walks a connection through its states and reports them, so that the app can run. */
package de.blinkt.openvpn.core;

/** Connection levels, in the order the app's status reader expects. */
public enum ConnectionStatus {
    LEVEL_NONETWORK,
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    UNKNOWN_LEVEL,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_WAITING_FOR_USER_INPUT
}
