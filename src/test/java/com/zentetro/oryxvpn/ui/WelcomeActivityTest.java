/*
 * Checks WelcomeActivity's choice on start: on a first run it waits for the question view to be
 * clicked, and on a later run it goes straight to SplashActivity and finishes, with the 1.2.1
 * preference telling the two cases apart.
 */
package com.zentetro.oryxvpn.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = TestSupport.reset();
    }

    @Test
    public void firstRunShowsTheWelcomeActionWhichLeavesForSplashForGood() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started until the user clicks.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        welcome.findViewById(R.id.question).performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // getBoolean defaults to true here, so reading false proves the click wrote the
        // preference.
        assertFalse(prefs.getBoolean("1.2.1", true));
    }

    @Test
    public void laterRunGoesStraightToSplash() {
        // Storing false sets up the later-run case before the activity is built.
        prefs.edit().putBoolean("1.2.1", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
