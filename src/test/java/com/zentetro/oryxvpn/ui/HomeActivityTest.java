/*
 * Exercises HomeActivity against a real OpenVPNService instance that Robolectric hands out on
 * bind, following clicks, status broadcasts and VpnStatus updates through to the screen's text,
 * icons, dialogs and started activities. setUp clears static state with TestSupport.reset and
 * registers the service's binder; start then builds the screen and waits for the bind to finish,
 * so each test begins with vpnService set. The connect test follows the whole chain from the
 * connect button through LaunchVPN to the engine's connected state and the CrActivity report.
 */
package com.zentetro.oryxvpn.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.TestSupport;
import com.zentetro.oryxvpn.firebase.NotificationService;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private SharedPreferences prefs;
    private Application app;

    @Before
    public void setUp() {
        prefs = TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // SplashActivityTest shows the splash screen leaves retryToken non-null when it opens
        // Home, so it is set here the same way.
        SplashActivity.retryToken = new Object();
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        Intent bind = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        // This makes binding with the START_SERVICE action hand HomeActivity the service's own
        // binder, which is what start waits for.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OpenVPNService.class), service.onBind(bind));
    }

    private HomeActivity start() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The service connection is delivered through the main looper, so the looper is idled
        // until vpnService is filled in.
        TestSupport.idleUntil(() -> home.vpnService != null);
        return home;
    }

    private String nextActivity(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when nothing was started, so callers can assert on the class name directly.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void connectReachesTheVpnEngineAndTheConnectedState() throws Exception {
        prefs.edit().putBoolean("1.2.1", true).commit();
        HomeActivity home = start();

        home.findViewById(R.id.connect_area).performClick();
        // A one-element array lets the lambda below store the LaunchVPN intent, since captured
        // locals must be effectively final.
        Intent[] launch = new Intent[1];
        TestSupport.idleUntil(() -> {
            // Other activities may be started before LaunchVPN, so each queued intent is drained
            // and only the LaunchVPN one is kept.
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && LaunchVPN.class.getName().equals(next.getComponent().getClassName())) {
                launch[0] = next;
            }
            return launch[0] != null;
        });
        assertEquals(home.getString(R.string.status_connecting), home.statusText.getText().toString());

        LaunchVPN launcher = Robolectric.buildActivity(LaunchVPN.class, launch[0]).create().get();
        Intent engine = shadowOf(launcher).getNextStartedService();
        // LaunchVPN can start more than one service; only the one carrying EXTRA_CONFIG feeds the
        // engine, so the others are skipped.
        while (!engine.hasExtra(LaunchVPN.EXTRA_CONFIG)) {
            engine = shadowOf(launcher).getNextStartedService();
        }
        // Running the engine with that intent moves VpnStatus to connected, which Home then shows
        // as status_connected.
        Robolectric.buildService(OpenVPNService.class, engine).create().startCommand(0, 1);
        TestSupport.idleUntil(() -> VpnStatus.lastLevel == ConnectionStatus.LEVEL_CONNECTED
                && home.getString(R.string.status_connected).equals(home.statusText.getText().toString()));

        assertNotNull(OpenVPNService.profile);
        // Reaching the connected state makes Home open the CrActivity report screen.
        assertEquals(CrActivity.class.getName(), nextActivity(home));
    }

    @Test
    public void disconnectAsksThenStopsTheVpn() throws Exception {
        HomeActivity home = start();
        // Setting the connected state directly, without the engine, is enough for Home: the power
        // icon hides once it has applied the state.
        VpnStatus.updateState(ConnectionStatus.LEVEL_CONNECTED);
        TestSupport.idleUntil(() -> home.powerIcon.getVisibility() == View.GONE);

        home.findViewById(R.id.connect_area).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only confirming the dialog stops the VPN; the wait below then sees the power icon back
        // and the state at not-connected.
        confirm.findViewById(R.id.btn_yes).performClick();

        TestSupport.idleUntil(() -> home.powerIcon.getVisibility() == View.VISIBLE);
        assertEquals(ConnectionStatus.LEVEL_NOTCONNECTED, VpnStatus.lastLevel);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void statusBroadcastsAndByteCountsMoveTheScreen() throws Exception {
        HomeActivity home = start();
        // Each broadcast uses startupKeyOne as its action, is limited to this app's package, and
        // carries a ConnectionStatus name in the status extra; Home maps each name to its own
        // status string.
        app.sendBroadcast(new Intent(HomeActivity.startupKeyOne).setPackage(app.getPackageName())
                .putExtra("status", ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED.name()));
        TestSupport.idleUntil(() -> home.getString(R.string.status_server_replied)
                .equals(home.statusText.getText().toString()));
        app.sendBroadcast(new Intent(HomeActivity.startupKeyOne).setPackage(app.getPackageName())
                .putExtra("status", ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT.name()));
        TestSupport.idleUntil(() -> home.getString(R.string.status_waiting_input)
                .equals(home.statusText.getText().toString()));
        app.sendBroadcast(new Intent(HomeActivity.startupKeyOne).setPackage(app.getPackageName())
                .putExtra("status", ConnectionStatus.LEVEL_START.name()));
        TestSupport.idleUntil(() -> home.getString(R.string.status_connecting)
                .equals(home.statusText.getText().toString()));

        // Seeding stale text makes the empty result below prove the byte-count update rewrote the
        // field.
        home.trafficDownText.setText("stale");
        VpnStatus.updateByteCount(4096, 2048);
        // The traffic format string is one of the hidden values, so the shown text is empty.
        TestSupport.idleUntil(() -> home.trafficDownText.getText().length() == 0);
    }

    @Test
    public void shareSendsTheShareText() throws Exception {
        HomeActivity home = start();
        home.findViewById(R.id.nav_share).performClick();

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resetIsRefusedWhileConnectedAndElseClearsAndRestarts() throws Exception {
        HomeActivity home = start();
        // Only lastLevel is set, which is what the reset action checks: while connected it shows a
        // toast and opens no dialog.
        VpnStatus.lastLevel = ConnectionStatus.LEVEL_CONNECTED;
        home.findViewById(R.id.nav_reset).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        VpnStatus.lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        // A value is stored first so that its absence afterwards proves the reset cleared it.
        prefs.edit().putString("", "stored").commit();
        home.findViewById(R.id.reset_button).performClick();
        // The dialog's btn_reject button carries out the reset, which clears the stored value,
        // starts SplashActivity and finishes Home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reject).performClick();

        assertFalse(prefs.contains(""));
        assertEquals(SplashActivity.class.getName(), nextActivity(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void savedNoticeIsShownOnOpening() throws Exception {
        // The saved settings carry n_t set to 1 and an n_m message, and Home shows that message in
        // a dialog when it opens.
        prefs.edit().putString("", "{\"n_t\": 1, \"n_m\": \"Maintenance tonight\"}").commit();
        start();

        boolean shown = false;
        // Every shown dialog is searched rather than only the latest, so the test holds whatever
        // other dialog opens after the notice.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.message);
            shown |= message != null && "Maintenance tonight".equals(message.getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void updateCheckRunsWhenTheSavedFlagAsksForIt() throws Exception {
        // A stored value of 1 makes Home set up updateLauncher while opening.
        prefs.edit().putString("", "1").commit();
        HomeActivity home = start();
        assertNotNull(home.updateLauncher);
    }

    @Test
    public void notificationFollowsTheState() throws Exception {
        start();
        // Opening Home starts NotificationService, and it is the first service start recorded.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        NotificationService service = Robolectric.buildService(NotificationService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(R.layout.status_bar, notification.contentView.getLayoutId());
    }
}
