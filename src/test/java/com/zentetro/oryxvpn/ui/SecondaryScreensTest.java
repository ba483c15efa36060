/*
 * Opens the screens reachable from HomeActivity's drawer and buttons and checks what each does:
 * choosing a country, refreshing the list, picking an app to filter, sending feedback, rating, the
 * policy page and the connection report. setUp resets static state and builds a fresh Home; the
 * open helper clicks a view, checks which activity was started and returns its intent, which is
 * then used to build that screen. Screens whose onCreate throws part way are built with
 * createStoppedByHiddenColour, and lists are laid out by hand so their view holders exist before
 * rows are clicked.
 */
package com.zentetro.oryxvpn.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import app.fragment.TypedCallback;
import app.helper.AppHelper;
import backend.BackendServer;
import com.willy.ratingbar.ScaleRatingBar;
import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.TestSupport;
import com.zentetro.oryxvpn.model.CountryInfo;
import de.blinkt.openvpn.core.ConnectionStatus;
import dialogs.RatingDialog;
import listeners.RatingChangeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest {
    private SharedPreferences prefs;
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() {
        prefs = TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        SplashActivity.retryToken = new Object();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Opens the screen a drawer or Home view starts. */
    private Intent open(int viewId, Class<? extends Activity> screen) {
        home.findViewById(viewId).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails the test at once if the click starts a different screen, before the caller builds
        // it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds a screen whose onCreate stops at the hidden bar colour (Color.parseColor("")). */
    private <T extends Activity> T createStoppedByHiddenColour(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        assertThrows(RuntimeException.class, controller::create);
        // get still returns the activity the failed create left behind, so views set up before the
        // throw can be checked.
        return controller.get();
    }

    private static void layOut(android.view.View list) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        // A fixed 1000 by 3000 pixel measure and layout makes the RecyclerView bind its first
        // rows, so findViewHolderForAdapterPosition can return them.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, exactly),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, exactly));
        list.layout(0, 0, 1000, 3000);
    }

    @Test
    public void choosingACountrySavesItAndCloses() {
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class,
                open(R.id.country_row, CountryActivity.class)).setup().get();
        layOut(countries.recyclerView);
        // The country at position 1 is kept so the saved choice can be matched by name after the
        // click.
        CountryInfo second = countries.adapter.countries.get(1);

        countries.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Clicking the row saves its country through AppHelper and finishes the screen.
        assertEquals(second.getCountryName(), AppHelper.getCountryInfo().getCountryName());
        assertTrue(countries.isFinishing());
    }

    @Test
    public void refreshReloadsTheCountryList() {
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class).setup().get();
        Object before = countries.adapter;
        // The refresh item shows the progress dialog at once; idling the main looper for four
        // seconds lets the reload finish, which replaces the adapter and hides the dialog.
        shadowOf(countries).clickMenuItem(R.id.menu_refresh);
        assertTrue(countries.progressDialog.isShowing());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));

        assertNotSame(before, countries.adapter);
        assertFalse(countries.progressDialog.isShowing());
    }

    @Test
    public void filterAppsListsInternetAppsAndSavesTheChosenOne() throws Exception {
        // A package that requests INTERNET is installed into Robolectric's package manager so the
        // filter list has a known row to pick.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.uid = 10123;
        browser.requestedPermissions = new String[]{"android.permission.INTERNET"};
        shadowOf(app.getPackageManager()).installPackage(browser);
        home.findViewById(R.id.nav_filter_app).performClick();
        FilterAppActivity filter = Robolectric.buildActivity(FilterAppActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // The list fills in after the screen is set up, so the test waits for rows before laying
        // it out.
        TestSupport.idleUntil(() -> filter.adapter.getItemCount() > 0);
        layOut(filter.recyclerView);
        CheckBox row = null;
        // Each row's item view is a CheckBox labelled with the app; the one whose text contains
        // browser belongs to the installed package.
        for (int i = 0; i < filter.adapter.getItemCount(); i++) {
            CheckBox box = (CheckBox) filter.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            if (box.getText().toString().contains("browser")) {
                row = box;
            }
        }
        row.performClick();

        // Checking a row saves the app's package name under the DANPP preference.
        assertEquals("org.example.browser", prefs.getString("DANPP", null));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndItsSendingFailureIsShown() throws Exception {
        FeedbackActivity feedback = createStoppedByHiddenColour(FeedbackActivity.class,
                open(R.id.nav_feedback, FeedbackActivity.class));
        RoboMenuItem submit = new RoboMenuItem(R.id.feedback_submit);

        // Submitting with every field empty is refused with the least_one_item toast.
        feedback.onOptionsItemSelected(submit);
        assertEquals(feedback.getString(R.string.least_one_item), ShadowToast.getTextOfLatestToast());

        // A local BackendServer is started so the request reaches a server; it is stopped in
        // finally even if the wait times out.
        BackendServer backend = BackendServer.start();
        try {
            ((EditText) feedback.findViewById(R.id.title_input)).setText("Slow at night");
            feedback.onOptionsItemSelected(submit);
            // The request's encryption uses hidden values, so the backend refuses it.
            TestSupport.idleUntil(() -> feedback.getString(R.string.message_alert_text10)
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void highRatingOpensTheStoreAndLowRatingOpensFeedback() throws Exception {
        home.findViewById(R.id.nav_rate).performClick();
        // The nav_rate item shows a RatingDialog; setting the bar to 5 closes it and opens the
        // store page for this package.
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        TestSupport.idleUntil(() -> !dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // The rate_button opens the same dialog, and a rating of 2 sends the user to
        // FeedbackActivity instead.
        home.findViewById(R.id.rate_button).performClick();
        RatingDialog second = (RatingDialog) ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) second.findViewById(R.id.ratingBar)).setRating(2);
        TestSupport.idleUntil(() -> !second.isShowing());
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyScreenOpensFromTheDrawer() {
        PolicyActivity policy = createStoppedByHiddenColour(PolicyActivity.class,
                open(R.id.nav_policy, PolicyActivity.class));
        // The policy layout is already inflated when onCreate stops.
        assertNotNull(policy.findViewById(R.id.policy_layout));
    }

    @Test
    public void connectReportRatesAndClosesWhenTheConnectionEnds() throws Exception {
        CrActivity report = createStoppedByHiddenColour(CrActivity.class, new Intent(app, CrActivity.class));
        // The binding is set up before onCreate stops, so the report's country flag view exists.
        assertNotNull(report.binding.countryFlag);

        // A rating of 4 through the listener leads to an ACTION_VIEW intent, as a 5 does on Home;
        // the test waits for pending to turn false before checking it.
        new RatingChangeListener(report, 15).onRatingChanged(4);
        TestSupport.idleUntil(() -> !report.pending.get());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // A startupKeyTwo intent reporting not-connected, delivered through TypedCallback, makes
        // the report screen finish.
        new TypedCallback(report, 7).onIntent(new Intent(HomeActivity.startupKeyTwo)
                .putExtra("status", ConnectionStatus.LEVEL_NOTCONNECTED.name()));
        TestSupport.idleUntil(report::isFinishing);
    }
}
