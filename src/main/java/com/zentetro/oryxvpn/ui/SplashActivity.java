/*
 * Runs the splash screen and decides when to leave it. onCreate checks connectivity and the
 * device, records the launch time, stores a country code, installs App Check, and then either
 * starts loading at once with two timeouts or first asks for consent. startLoading starts one init
 * thread and calls tryProceed. tryProceed, under stateLock and the atomic flags, launches at most
 * once and then shows an ad or finishes through SplashCallbacks. sendDeviceInfo posts an encoded
 * map of stored IDs and device details, and its result goes to SplashCallbacks.
 */
package com.zentetro.oryxvpn.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentetro.oryxvpn.MyApp;
import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.network.ApiCallback;
import com.zentetro.oryxvpn.network.ApiClientFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

import app.helper.AppHelper;
import helper.DeviceUtils;

import app.broadcast.BaseActivity;

import app.callbacks.ConsentInfoListener;
import app.callbacks.SplashCallbacks;
import app.callbacks.SplashInitTask;
import app.callbacks.SplashStepTask;

import app.util.CipherConstants;

import dialogs.MessageDialog;

import encoding.RequestEncoder;

import app.fragment.TypedCallback;

import app.util.StringDecoder;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity {

    /**
     * Static, so every instance shares it. It makes the flag checks and the setting of launched in
     * tryProceed one step for concurrent callers.
     */
    public static final Object stateLock = new Object();
    /**
     * Replaced with a fresh object each time launching throws, just before the retry task is
     * posted.
     */
    public static Object retryToken;
    public TextView statusText;

    /**
     * Flipped by getAndSet in startLoading, so the init thread is started at most once.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * tryProceed will not launch while this is false, unless forceProceed is set.
     */
    public final AtomicBoolean initDone = new AtomicBoolean(false);

    /**
     * Starts true. onCreate clears it when no text is saved and the device check fails, which
     * holds tryProceed back unless forced.
     */
    public final AtomicBoolean notBlocked = new AtomicBoolean(true);

    /**
     * While both this and forceProceed are false, tryProceed returns at its first check.
     */
    public final AtomicBoolean consentAnswered = new AtomicBoolean(false);

    /**
     * When set, it passes the first gate and also skips the notBlocked and initDone checks.
     */
    public final AtomicBoolean forceProceed = new AtomicBoolean(false);

    /**
     * Set inside the lock right before launching, so any later tryProceed returns at once.
     */
    public final AtomicBoolean launched = new AtomicBoolean(false);

    public final Handler timeoutHandler = new Handler();
    /**
     * Posted 10 seconds out by scheduleTimeouts and removed only when tryProceed actually
     * launches.
     */
    public final SplashStepTask longTimeoutTask = new SplashStepTask(this, 3);
    public final Handler fallbackHandler = new Handler();
    /**
     * Posted 5 seconds out and removed as soon as the consent or force gate passes, even if
     * tryProceed then returns on a later check.
     */
    public final SplashStepTask shortTimeoutTask = new SplashStepTask(this, 4);
    public ConsentInformation consentInformation;

    /**
     * Builds the request map from saved values, the status number as text, the device model and
     * SDK level, a fixed "121", the package name and the device ID. It then encodes the map and
     * queues the call, so it returns before any response arrives.
     */
    public static void sendDeviceInfo(SplashActivity activity, int status) {
        TextView statusText = activity.statusText;
        if (statusText != null) {
            statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Context context = activity.getApplicationContext();

        SplashCallbacks splashCallbacks = new SplashCallbacks(activity);
        HashMap hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CipherConstants.ivName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getOrCreateStoredId());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedValue());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedString());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedText());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + status);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + Build.VERSION.SDK_INT);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "121");
        String packageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder("");
        // If the package lookup throws, an empty string is stored under its key instead.
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception ignored) {
        }
        hashMap.put(packageKey, builder.append(packageName).toString());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtils.getDeviceId(context));
        final String payload = RequestEncoder.encode(hashMap);
        ApiClientFactory.createApi(CipherConstants.keyName).submitParam(payload).enqueue(new ApiCallback(splashCallbacks, 0));
    }

    /**
     * A second call returns at once because getAndSet reports the earlier true.
     * MyApp.loadingStarted is set before the thread starts and is one of tryProceed's ad
     * conditions. A failed thread start is ignored, and tryProceed still runs.
     */
    public final void startLoading() {
        if (started.getAndSet(true)) {
            return;
        }
        MyApp.loadingStarted = true;
        try {
            new Thread(new SplashInitTask(this, 0)).start();
        } catch (Exception ignored) {

        }
        tryProceed();
    }

    // Leaves the splash once consent is answered and loading is done, or when forced.
    public final void tryProceed() {
        synchronized (stateLock) {
            if (launched.get()) {
                return;
            }
            if (!consentAnswered.get() && !forceProceed.get()) {
                return;
            }

            // The short timeout is no longer needed once consent is answered or the launch is
            // forced.
            fallbackHandler.removeCallbacks(shortTimeoutTask);
            if (!forceProceed.get()) {
                if (!notBlocked.get()) {
                    return;
                }

                if (!initDone.get()) {
                    return;
                }
            }

            timeoutHandler.removeCallbacks(longTimeoutTask);
            launched.set(true);
        }
        // Runs outside the lock, since launched already stops a second launch.
        DeviceUtils.prepareSession();
        try {
            final MyApp application = (MyApp) this.getApplication();
            final SplashCallbacks splashCallbacks = new SplashCallbacks(this);
            try {

                // An ad is shown only when loading has started, ads are allowed, testing mode is
                // off and ad slot 4 is set to 1. Otherwise the flow finishes straight away.
                if (MyApp.loadingStarted && AppHelper.isAdAllowed() && !AppHelper.isTestingMode() && AppHelper.getAdvertSetting().getAdShow(4) == 1) {
                    application.adManager.showAd(this, splashCallbacks);
                } else {
                    splashCallbacks.onFinished();
                }
            } catch (Exception exc2) {
                // Rethrown so that the outer catch handles every failure the same way.
                throw new RuntimeException(exc2);
            }
        } catch (Exception ignored) {
            // launched stays true, so the retry posted 1.2 seconds later on the main looper runs
            // through SplashStepTask, not tryProceed.
            retryToken = new Object();
            new Handler(Looper.getMainLooper()).postDelayed(new SplashStepTask(this, 2), 1200L);
        }
    }

    public final void scheduleTimeouts() {
        // Called only on the path where the device check passes. The consent path posts no
        // timeouts here.
        fallbackHandler.postDelayed(shortTimeoutTask, 5000L);
        timeoutHandler.postDelayed(longTimeoutTask, 10000L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_splash, null);
        BaseActivity.applyInsetsListener(view, R.id.splash_main);
        setContentView(view);
        this.statusText = view.findViewById(R.id.status_text);
        FirebaseAnalytics.getInstance(this);
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNet;

        // With no manager, no active network, or a network that is neither connected nor
        // connecting, only a toast is shown, and onCreate goes on.
        if (connManager == null
                || (activeNet = connManager.getActiveNetworkInfo()) == null
                || !activeNet.isConnectedOrConnecting()) {
            showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));

        }

        // Interface enumeration errors are swallowed, which can leave the list empty or partial.
        if (!DeviceUtils.isDeviceSafe(getApplicationContext())) {
            // Names of the network interfaces that are up
            ArrayList<String> ifaceNames = new ArrayList<>();
            try {
                List ifaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (Object o : ifaces) {
                    NetworkInterface iface = (NetworkInterface) o;
                    if (iface.isUp()) ifaceNames.add(iface.getName());
                }
            } catch (Exception ignored) {
            }
            // Any match shows a dialog that cannot be cancelled and returns, skipping Firebase
            // setup, consent and loading.
            if (ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")
                    || ifaceNames.contains("")) {
                MessageDialog dialog = new MessageDialog(activity, new SplashCallbacks(this));
                dialog.configure(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }

        // Must come before FirebaseApp.getInstance further down, which looks up this default app.
        FirebaseApp.initializeApp(this);

        // Whole seconds since the epoch are written to preferences. A storage failure is ignored.
        long nowSeconds = System.currentTimeMillis() / 1000;

        try {
            TypedCallback storage = AppHelper.getPrefsStorage();
            String key = StringDecoder.decode(new byte[]{}, new byte[]{});
            ((SharedPreferences) storage.data).edit().putLong(key, nowSeconds).apply();
        } catch (Exception ignored) {
        }


        // Blocks the launch only when no text is saved and the device check also fails.
        if (TextUtils.isEmpty(AppHelper.getSavedText()) && !DeviceUtils.isDeviceSafe(getApplicationContext())) {
            this.notBlocked.set(false);
            new Handler(Looper.getMainLooper()).post(new SplashStepTask(this, 1));
        }

        // Country from the mobile network, else from the device locale
        String country;
        // Runs only when no country code is saved. It tries the mobile network ISO first, then the
        // first configured locale (API 24 and up) or the legacy locale. For example, a network ISO
        // of "us" is saved as "us", and the name comes from Locale("", "US").getDisplayCountry().
        if (TextUtils.isEmpty(AppHelper.getSavedCountryCode())) {
            try {
                country = null;
                try {
                    TelephonyManager tm = (TelephonyManager) MyApp.instance.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) country = tm.getNetworkCountryIso();
                } catch (Exception no) {
                    no.printStackTrace();
                }

                if (TextUtils.isEmpty(country)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        country = MyApp.instance.getResources().getConfiguration().getLocales().get(0).getCountry();
                    } else {
                        country = MyApp.instance.getResources().getConfiguration().locale.getCountry();
                    }
                }
            } catch (Exception no) {
                no.printStackTrace();
                country = null;
            }

            // Any failure or empty result ends up saved as an empty code.
            if (TextUtils.isEmpty(country)) country = "";
            country = country.toLowerCase();
            AppHelper.saveCountryCode(country);
            AppHelper.saveCountryName(new Locale("", country.toUpperCase()).getDisplayCountry());
        }

        FirebaseApp.getInstance().get(FirebaseAppCheck.class).installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());
        // A passing device check starts loading and the timeouts directly. A failing one goes
        // through the consent request instead.
        boolean deviceSimulatorFallback = DeviceUtils.isDeviceSafe(getApplicationContext());
        if (deviceSimulatorFallback) {
            startLoading();
            scheduleTimeouts();
        } else {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            ConsentInfoListener listener = new ConsentInfoListener(this);
            // Separate ConsentInfoListener instances receive the success and failure callbacks.
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    listener,
                    new ConsentInfoListener(this)
            );
            // Consent kept from an earlier session lets loading start without waiting for the
            // update callback.
            if (consentInformation.canRequestAds()) {
                startLoading();
            }
        }


        // Posted on every path that reaches the end of onCreate.
        new Handler(Looper.getMainLooper()).post(new SplashStepTask(this, 0));

    }
}
