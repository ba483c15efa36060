/* Stand-in for the OpenVPN engine library (not served here): a plain device-level replacement
 * that walks a connection through its states and reports them, so that the app can run. */
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;

/** Takes the profile and server the app puts and starts the VPN service. */
public class LaunchVPN extends Activity {
    public static final String EXTRA_NAME = "de.blinkt.openvpn.shortcutProfileName";
    public static final String EXTRA_CONFIG = "de.blinkt.openvpn.profileConfig";
    public static final String EXTRA_SERVER = "de.blinkt.openvpn.serverIp";
    public static final String EXTRA_HIDELOG = "de.blinkt.openvpn.showNoLogWindow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent service = new Intent(this, OpenVPNService.class);
        service.putExtras(getIntent());
        startService(service);
        finish();
    }
}
