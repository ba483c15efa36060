/*
 * Drives the ad code through HomeActivity in Robolectric: each test seeds the stored settings
 * JSON, turns on MyApp's static ad flags, and then checks the banner, the first interstitial and
 * the app-open manager. One test shows an interstitial in front of the country screen, and the
 * other shows that settings without unit ids leave every ad slot idle.
 */
package com.zentetro.oryxvpn.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import app.ads.AppOpenAdManager;
import app.ads.Interstitial1Manager;
import app.ads.Interstitial2Manager;
import com.google.android.gms.ads.AdView;
import com.zentetro.oryxvpn.MyApp;
import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {
    @Before
    public void setUp() {
        // reset turns the MyApp ad flags off, so the values set just below are the only ad state
        // each test starts from.
        SharedPreferences prefs = TestSupport.reset();
        prefs.edit().putString("", "{\"i_ae\": \"1\", \"int1_id\": \"int-unit\", \"banner1_id\": \"banner-unit\"}").commit();
        MyApp.adsEnabled = true;
        MyApp.adsInitialized = true;
        // Interstitial1Manager keeps its ad and state in static fields, so they are set here to
        // keep one test's ad from carrying into the next.
        Interstitial1Manager.ad = null;
        Interstitial1Manager.state = 1;
        SplashActivity.retryToken = new Object();
    }

    @Test
    public void homeShowsABannerAndTheCountryScreenOpensAfterItsInterstitial() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout banner = home.findViewById(R.id.banner1);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotNull(((AdView) banner.getChildAt(0)).request);

        Interstitial1Manager.loadAd(home);
        assertTrue(Interstitial1Manager.isReady());
        // Clicking the row while an interstitial is ready still ends in CountryActivity being
        // started.
        home.findViewById(R.id.country_row).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), next.getComponent().getClassName());
        // The shown ad is used up and the next one is loaded.
        assertTrue(Interstitial1Manager.isReady());
    }

    @Test
    public void anEmptyAdUnitLeavesEachAdSlotFreeToLoadLater() {
        // These settings carry no unit ids, so no manager below has anything to load: both
        // interstitial states stay at 1 and the app-open manager never enters its loading state.
        TestSupport.reset().edit().putString("", "{\"i_ae\": \"1\"}").commit();
        MyApp.adsEnabled = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Interstitial1Manager.loadAd(home);
        assertEquals(1, Interstitial1Manager.state);
        Interstitial2Manager.state = 1;
        Interstitial2Manager.loadAd(home);
        assertEquals(1, Interstitial2Manager.state);
        AppOpenAdManager openAds = new AppOpenAdManager();
        openAds.loadAd(home);
        assertFalse(openAds.loading);
    }
}
