/*
 * Robolectric test that starts a local backend stub and launches WelcomeActivity, clicking the
 * question view if it is there. It then follows up to four activity starts, building each started
 * activity and printing its name. The backend is stopped in finally, even when a step throws.
 */
package com.zentetro.oryxvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
import com.zentetro.oryxvpn.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Starts the app from its launcher activity under Robolectric and prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Keeps any value passed on the command line and falls back to the stub data file only
        // when none is set.
        System.setProperty("firestore.data", System.getProperty("firestore.data", "stubs/data/firestore.json"));
        System.setProperty("backend.data", System.getProperty("backend.data", "stubs/data/backend.json"));
        BackendServer backend = BackendServer.start();
        try {
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            // Skipped when the screen has no question view or already finished itself during
            // setup.
            if (screen.findViewById(R.id.question) != null && !screen.isFinishing()) {
                screen.findViewById(R.id.question).performClick();
            }
            for (int step = 0; step < 4; step++) {
                Intent next = null;
                // Polls up to 40 times, advancing the paused main looper 500 ms each round, so
                // each screen gets up to 20 seconds of simulated time to start the next.
                for (int wait = 0; wait < 40 && next == null; wait++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    // The short real sleep gives background threads time to post their work to the
                    // main looper.
                    Thread.sleep(20);
                    next = shadowOf(screen).getNextStartedActivity();
                }
                // Stops once nothing has started, or the intent names no component that could be
                // built.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The started intent is passed in, so the new activity sees its extras.
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("Screen: " + screen.getClass().getSimpleName());
            }
        } finally {
            backend.stop();
        }
    }
}
