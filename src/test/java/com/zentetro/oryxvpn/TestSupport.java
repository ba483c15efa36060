package com.zentetro.oryxvpn;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import app.helper.AppHelper;
import com.zentetro.oryxvpn.ui.SplashActivity;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.function.BooleanSupplier;

/** Resets the app's process-wide state between tests, and waits for work on the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    public static SharedPreferences reset() {
        AppHelper.storage = null;
        VpnStatus.lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        SplashActivity.retryToken = null;
        MyApp.adsEnabled = false;
        MyApp.adsInitialized = false;
        MyApp.loadingStarted = false;
        return (SharedPreferences) AppHelper.getPrefsStorage().data;
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
