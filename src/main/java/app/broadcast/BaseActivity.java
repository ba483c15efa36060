/*
 * Base for the app's activities: onCreate styles the window edge to edge with an SDK-specific
 * implementation before the superclass runs, and the other methods are helpers for toolbars,
 * toasts, a lazily built progress dialog, adaptive banner sizing and starting activities.
 * Receivers added through registerActionReceiver are kept in receivers and unregistered together
 * in onDestroy, so subclasses overriding onCreate or onDestroy need to call these versions.
 */
package app.broadcast;

import com.zentetro.oryxvpn.R;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdSize;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import dialogs.NonCancelableDialog;

import edge.BarStyle;
import edge.BarStyleDefaults;
import edge.EdgeDefaults;
import edge.EdgeImplApi23;
import edge.EdgeImplApi26;
import edge.EdgeImplApi28;
import edge.EdgeImplApi29;
import edge.EdgeImplApi30;
import edge.EdgeImplLegacy;

import edgebase.EdgeImplBase;

import kotlin.jvm.functions.Function1;

import listeners.IntentListener;


import tasks.ActivityTask;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Self-reference, assigned at the end of onCreate; it stays null until then.
     */
    public BaseActivity activity;

    /**
     * Created on first use by showProgressDialog and reused afterwards; dismissProgressDialogLater
     * only acts while it is showing.
     */
    public NonCancelableDialog progressDialog;

    /**
     * Holds every receiver registered through registerActionReceiver so onDestroy can unregister
     * each one.
     */
    public final ArrayList receivers;

    /**
     * Pads the child with the given id by the system bars' insets each time insets are dispatched;
     * the insets are returned unconsumed, so other views still receive them.
     */
    public static void applyInsetsListener(View view, int id) {
        View target = view.findViewById(id);
        // The view is padded by the system bars' insets.
        ViewCompat.setOnApplyWindowInsetsListener(target, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The same detector feeds both flags below, so statusBarIsDark and navigationBarIsDark
        // always agree.
        Function1<Resources, Boolean> detectDarkMode = BarStyleDefaults.darkModeDetector;
        // The status bar gets 0 for both scrims, while the navigation bar gets the light and dark
        // scrims from EdgeDefaults.
        BarStyle statusBarStyle = new BarStyle(0, 0, detectDarkMode);
        BarStyle navigationBarStyle = new BarStyle(EdgeDefaults.lightScrim, EdgeDefaults.darkScrim, detectDarkMode);
        View decorView = getWindow().getDecorView();
        boolean statusBarIsDark = detectDarkMode.invoke(decorView.getResources());
        boolean navigationBarIsDark = detectDarkMode.invoke(decorView.getResources());
        EdgeImplBase edgeImpl = EdgeDefaults.impl;
        // Without a preset implementation one is picked by SDK level, e.g. SDK 27 gets
        // EdgeImplApi26; only the legacy choice is stored back into EdgeDefaults.impl, so the
        // other choices are rebuilt on every onCreate.
        if (edgeImpl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 30) {
                edgeImpl = new EdgeImplApi30();
            } else if (sdk >= 29) {
                edgeImpl = new EdgeImplApi29();
            } else if (sdk >= 28) {
                edgeImpl = new EdgeImplApi28();
            } else if (sdk >= 26) {
                edgeImpl = new EdgeImplApi26();
            } else if (sdk >= 23) {
                edgeImpl = new EdgeImplApi23();
            } else {
                EdgeImplLegacy legacyImpl = new EdgeImplLegacy();
                edgeImpl = legacyImpl;
                EdgeDefaults.impl = legacyImpl;
            }
        }
        Window window = getWindow();
        edgeImpl.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        edgeImpl.applyCutoutMode(window);
        // These run after setUp, so whatever bar appearance setUp chose is overridden: both bars
        // are forced to the non-light appearance.
        WindowInsetsControllerCompat statusBarController = new WindowInsetsControllerCompat(window, decorView);
        statusBarController.setAppearanceLightStatusBars(false);
        WindowInsetsControllerCompat navigationBarController = new WindowInsetsControllerCompat(window, decorView);
        navigationBarController.setAppearanceLightNavigationBars(false);
        // setNavigationBarContrastEnforced only exists from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        super.onCreate(bundle);
        setTitle(R.string.app_title);
        this.activity = this;

    }

    @Override
    public void onDestroy() {
        // A failing unregisterReceiver call is caught and printed so the remaining receivers are
        // still unregistered; the list is cleared afterwards so a repeated pass has nothing to
        // unregister.
        ArrayList arrayList = this.receivers;
        boolean hasReceivers = arrayList != null && !arrayList.isEmpty();
        if (hasReceivers) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                BroadcastReceiver broadcastReceiver = (BroadcastReceiver) it.next();
                try {
                    this.unregisterReceiver(broadcastReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            arrayList.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home/up button closes this activity instead of navigating to a parent.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    public BaseActivity() {
        new Handler();
        this.receivers = new ArrayList();
    }

    /**
     * Builds an anchored adaptive banner size: the width is the window width in dp, the height
     * comes from width bands and is clamped between 50 and min(90, 15% of the screen height in
     * dp). Example: 1080 px at density 2.75 gives width 392 and band height round(392/320*50)=61;
     * a 2340 px screen gives 851 dp, 15% rounds to 128, the cap is 90, so the result is 392 x 61.
     */
    public final AdSize getAdSize() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        // From API 30 the current window bounds are used, which follow multi-window resizing;
        // earlier levels use the display metrics width.
        if (Build.VERSION.SDK_INT >= 30) {
            widthPixels = this.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        // The cast truncates, so 392.7 dp becomes 392.
        int adWidth = (int) ((float) widthPixels / displayMetrics.density);
        AdSize adSize = AdSize.BANNER;
        Context applicationContext = this.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = this;
        }
        Resources resources = applicationContext.getResources();
        // -1 marks an unknown screen height, which yields AdSize.INVALID below.
        int screenHeight = -1;
        if (resources != null) {
            displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null && displayMetrics != null) {
                    screenHeight = Math.round(((float) displayMetrics.heightPixels) / displayMetrics.density);
                }
            }
        }
        if (screenHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            int min = Math.min(90, Math.round(((float) screenHeight) * 0.15f));
            // Bands: above 655 scales the 728x90 ratio, 633 to 655 is fixed at 81, 527 to 632
            // scales 468x60, 433 to 526 is fixed at 68, and anything narrower scales 320x50.
            int bannerHeight = adWidth > 655 ? Math.round(((float) adWidth) / 728.0f * 90.0f) : adWidth > 632 ? 81 : adWidth > 526 ? Math.round(((float) adWidth) / 468.0f * 60.0f) : adWidth > 432 ? 68 : Math.round(((float) adWidth) / 320.0f * 50.0f);
            adSize = new AdSize(adWidth, Math.max(Math.min(bannerHeight, min), 50));
        }
        // The anchored flag is set on the INVALID size as well as on computed ones.
        adSize.anchoredAdaptive = true;
        return adSize;
    }

    /**
     * Posts an ActivityTask built with this activity and 10 to run after 1000 ms, only while the
     * dialog is showing; any exception is swallowed.
     */
    public final void dismissProgressDialogLater() {
        try {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                new Handler().postDelayed(new ActivityTask(this, 10), 1000L);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar = findViewById(R.id.toolbar);
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * The receiver is added to receivers before registration so onDestroy unregisters it; on API
     * 33 and up it is registered as not exported, so other apps cannot send it broadcasts, while
     * older levels use the two-argument form.
     */
    public final void registerActionReceiver(String action, IntentListener intentListener) {
        ActionBroadcastReceiver broadcastReceiver = new ActionBroadcastReceiver(action, intentListener);
        this.receivers.add(broadcastReceiver);
        if (Build.VERSION.SDK_INT >= 33)
            this.registerReceiver(broadcastReceiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        else
            this.registerReceiver(broadcastReceiver, new IntentFilter(action));
    }

    /**
     * The toolbar always becomes the support action bar, but the up button and title are
     * configured only for a non-empty title; a null or empty title leaves the bar's display
     * options untouched.
     */
    public final void setToolbarTitle(String title) {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (!TextUtils.isEmpty(title)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Unlike setToolbarTitle, this sets up the bar even when title is null or empty.
     */
    public final void setActionBarTitle(String title) {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(title);
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, since a dialog cannot be shown on
     * a window that is going away; repeated calls reuse one dialog and skip show() while it is
     * already visible.
     */
    public final void showProgressDialog() {
        try {
            if (!isFinishing() && !isDestroyed()) {
                if (this.progressDialog == null) {
                    this.progressDialog = new NonCancelableDialog(this);
                    this.progressDialog.setCancelable(false);
                }
                if (!this.progressDialog.isShowing()) {
                    this.progressDialog.show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts cls with an explicit intent that carries no extras or flags.
     */
    public final void openActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
}
