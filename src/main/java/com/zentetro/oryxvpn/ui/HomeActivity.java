/*
 * Runs the main screen of a VPN client. It reflects the connection state with a spinner, a power
 * icon and status text, and routes taps from the drawer and the on-screen buttons. On creation it
 * may show consent, update and notice dialogs and may start a Play in-app update check. Status
 * broadcasts reach handleVpnStatus, which maps each ConnectionStatus to one of
 * updateConnectionState's codes (1 connecting, 2 connected, anything else disconnected).
 * updateConnectionState, showConnecting and showDisconnected keep the views, VpnStatus.lastLevel
 * and the notification service in step. Traffic counts arrive through updateByteCount and are
 * posted to the UI thread. The OpenVPN service is bound only between onResume and onPause.
 */
package com.zentetro.oryxvpn.ui;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.VpnStatus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.Interstitial1Manager;
import app.ads.Interstitial2Manager;
import app.broadcast.BaseActivity;
import app.callbacks.ConnectToggle;
import app.callbacks.HomeBannerLoader;
import app.callbacks.HomeNavigator;
import app.callbacks.ServerSelector;
import app.util.StringDecoder;
import app.helper.AppHelper;
import helper.DeviceUtils;
import encoding.RequestEncoder;
import cloud.FirebaseHolder;
import listeners.DialogCallback;
import service.BoundServiceConnection;
import app.support.ProviderFactory;
import tasks.TrafficRunnable;
import update.UpdateInfoListener;
import app.util.CipherConstants;
import app.util.HideThenFadeListener;

import com.zentetro.oryxvpn.MyApp;
import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.firebase.NotificationService;
import com.zentetro.oryxvpn.model.AppInfo;
import com.zentetro.oryxvpn.model.NoticeInfo;
import com.zentetro.oryxvpn.model.ServerInfo;
import com.zentetro.oryxvpn.network.ApiCallback;
import com.zentetro.oryxvpn.network.ApiClientFactory;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.OpenVPNService;

import dialogs.ConfirmDialog;
import dialogs.MessageDialog;
import dialogs.RatingDialog;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import tasks.UiRunnable;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every drawer entry and button row wired in onCreate clicks through this class's onClick, except
 * the connect area, which gets its own ConnectToggle.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, VpnStatus.ByteCountListener {
    public ImageView countryFlag;
    public LinearLayout connectButton;
    public RelativeLayout connectArea;
    public TextView statusText;
    public TextView subStatusText;
    public ImageView powerIcon;
    public ImageView loadingIcon;
    public TextView trafficDownText;
    public TextView trafficUpText;
    /**
     * Assigned at the very top of onCreate, before the splash check, so it is set even when
     * onCreate finishes the activity and returns early. updateByteCount reads resources and posts
     * work through it.
     */
    public static HomeActivity instance;
    public ConstraintLayout rootLayout;
    public VpnStatus.StateListener stateCallback;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    /**
     * Flipped by getAndSet in autoConnectIfNeeded, so the config document fetch runs at most once
     * per activity instance however often that method is called.
     */
    public final AtomicBoolean statsStarted = new AtomicBoolean(false);
    public ActivityResultLauncher<IntentSenderRequest> updateLauncher;
    public IOpenVPNServiceInternal vpnService;
    /**
     * Reloaded from preferences near the end of onCreate. A value of "1" runs the update check on
     * every launch, "0" runs it on every third launch, and any other value skips it.
     */
    public String consentFlag = "";
    /**
     * Action names passed to registerActionReceiver in onCreate, each paired with its own callback
     * object.
     */
    public static final String startupKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String startupKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String startupKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Bound in onResume and unbound in onPause; the two calls must stay paired, because
     * unbindService on a connection that is not bound throws IllegalArgumentException.
     */
    public final BoundServiceConnection vpnServiceConnection = new BoundServiceConnection(this, 2);

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Drawer entries and their on-screen twins share one branch,
        // for example nav_rate and rate_button.
        int id = v.getId();
        if(id == R.id.country_row) {
            // This task is the country row's real action. It is run directly in every branch
            // except the two showAd calls, which receive it instead, so an ad is never required
            // for the row to work.
            HomeNavigator displayInterstitialTask = new HomeNavigator(this, 5);
            try {
                if(MyApp.adsInitialized) {
                    if(AppHelper.isAdAllowed() && !AppHelper.isTestingMode()) {
                        // An ad is tried only when slot 3 of the advert settings equals 1; the
                        // first ready manager is used, checking Interstitial1 before
                        // Interstitial2.
                        if(AppHelper.getAdvertSetting().getAdShow(3) != 1) {
                            displayInterstitialTask.onFinished();
                        } else if(Interstitial1Manager.isReady()) {
                            Interstitial1Manager.showAd(this, displayInterstitialTask);
                        } else if(Interstitial2Manager.isReady()) {
                            Interstitial2Manager.showAd(this, displayInterstitialTask);
                        } else {
                            // When neither manager is ready, both begin loading for a later tap
                            // and the action goes ahead at once without an ad.
                            Interstitial1Manager.loadAd(this);
                            Interstitial2Manager.loadAd(this);
                            displayInterstitialTask.onFinished();
                        }
                    } else {
                        displayInterstitialTask.onFinished();
                    }
                } else {
                    displayInterstitialTask.onFinished();
                }
            } catch(Exception e) {
                // Any exception from the settings or the ad managers still runs the action, so a
                // broken ad setup cannot block the row.
                displayInterstitialTask.onFinished();
            }
        } else if(id == R.id.nav_feedback || id == R.id.feedback_button) {
            this.closeDrawer();
            this.openActivity(FeedbackActivity.class);
            this.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.fade_out);
        } else if(id == R.id.nav_rate || id == R.id.rate_button) {
            this.closeDrawer();
            ServerSelector dialogListener = new ServerSelector(this, 5);
            RatingDialog dialog = new RatingDialog(this);
            // The dialog gets a fresh false flag and a ServerSelector in mode 5 before show, so
            // each opening starts with no rating recorded.
            dialog.ratingSent = new AtomicBoolean(false);
            dialog.listener = dialogListener;
            // getWindow can return null, so the entry animation is only set when a window exists.
            if(dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            }
            dialog.show();
        } else if(id == R.id.nav_share || id == R.id.share_button) {
            this.closeDrawer();
            // The share text comes from a format string with one argument; the subject is the app
            // title resource.
            String message = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + "");
            String title = this.getString(R.string.app_title);
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                // startActivity throws ActivityNotFoundException when nothing handles ACTION_SEND;
                // that case is ignored and no message is shown.
                this.startActivity(shareIntent);
            } catch(ActivityNotFoundException ignored) {
            }
        } else {
            // The nested negations route reset_button and nav_reset past this block to the confirm
            // dialog below. nav_policy and nav_filter_app are handled inside and then return. Any
            // other id returns with nothing done. Trace for nav_policy: the first two tests are
            // true, the third is false, so PolicyActivity opens and the method returns.
            if(id != R.id.reset_button) {
                if(id != R.id.nav_reset) {
                    if(id != R.id.nav_policy) {
                        if(id == R.id.nav_filter_app) {
                            this.closeDrawer();
                            // The filter screen is reached through AppHelper.showInterstitial,
                            // with HomeNavigator mode 6 as the follow-up.
                            AppHelper.showInterstitial(this, new HomeNavigator(this, 6));
                        }
                    } else {
                        this.closeDrawer();
                        this.openActivity(PolicyActivity.class);
                    }
                    return;
                }
            }

            this.closeDrawer();
            // Reset is allowed only while the last level is AUTH_FAILED or NOTCONNECTED. In every
            // other state, including connecting, a toast is shown and nothing is reset.
            if(VpnStatus.lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && VpnStatus.lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED) {
                this.showToast(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            // Showing a dialog on a finishing or destroyed activity fails with a window token
            // error, so the dialog is skipped in those states.
            if(!this.isFinishing() && !this.isDestroyed()) {
                // The dialog is built on the activity field inherited from BaseActivity and
                // confirms through HomeNavigator mode 7.
                BaseActivity hostActivity = this.activity;
                HomeNavigator exitCallback = new HomeNavigator(this, 7);
                ConfirmDialog exitDialog = new ConfirmDialog(hostActivity, 0);
                exitDialog.callback = exitCallback;
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeActivity.instance = this;
        // Inflated by hand so the insets listener can be attached to home_main before the view
        // becomes the content view.
        View view = this.getLayoutInflater().inflate(R.layout.activity_home, null);
        BaseActivity.applyInsetsListener(view, R.id.home_main);
        this.setContentView(view);
        try {
            // A non-null retryToken means the splash screen ran first. It is consumed here, so any
            // later creation, such as a recreate after a configuration change, goes back through
            // the splash.
            if(SplashActivity.retryToken != null) {
                SplashActivity.retryToken = null;
            } else {
                // The early return skips every findViewById below, so none of the view fields are
                // bound on this path.
                this.openActivity(SplashActivity.class);
                this.finish();
                return;
            }
        } catch(Exception e) {
        }

        // Called only so that analytics is initialised; the returned instance is not kept.
        FirebaseAnalytics.getInstance(this);
        this.drawerLayout = this.findViewById(R.id.drawer_layout);
        this.toolbar = this.findViewById(R.id.home_toolbar);
        this.setSupportActionBar(this.toolbar);
        // The same title string serves as both the open and the close accessibility description.
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.app_title, R.string.app_title);
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        // Sync the drawer indicator with the current drawer state
        this.drawerToggle.syncState();
        this.drawerToggle.getDrawerArrowDrawable().setColor(this.getColor(R.color.drawer_arrow));

        this.statusText = this.findViewById(R.id.connection_status);
        this.subStatusText = this.findViewById(R.id.connection_substatus);
        this.trafficDownText = this.findViewById(R.id.traffic_down);
        this.trafficUpText = this.findViewById(R.id.traffic_up);
        this.rootLayout = this.findViewById(R.id.root_layout);
        this.connectArea = this.findViewById(R.id.connect_area);
        // ConnectToggle mode 4 handles the big connect area, not this class's onClick.
        this.connectArea.setOnClickListener(new ConnectToggle(this, 4));
        this.connectButton = this.findViewById(R.id.country_row);
        this.countryFlag = this.findViewById(R.id.country_flag);
        this.connectButton.setOnClickListener(this);
        this.findViewById(R.id.nav_feedback).setOnClickListener(this);
        this.findViewById(R.id.nav_rate).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.version_text)).setText("");
        this.findViewById(R.id.nav_share).setOnClickListener(this);
        this.findViewById(R.id.reset_button).setOnClickListener(this);
        this.powerIcon = this.findViewById(R.id.power_icon);
        this.loadingIcon = this.findViewById(R.id.loading_icon);
        this.findViewById(R.id.feedback_button).setOnClickListener(this);
        this.findViewById(R.id.rate_button).setOnClickListener(this);
        this.findViewById(R.id.share_button).setOnClickListener(this);
        this.findViewById(R.id.nav_reset).setOnClickListener(this);
        this.findViewById(R.id.nav_policy).setOnClickListener(this);
        this.findViewById(R.id.nav_filter_app).setOnClickListener(this);
        // Banner type 0 equal to 1 selects HomeBannerLoader mode 0, any other value selects mode
        // 1. Posting to rootLayout defers the load until the view is attached and laid out.
        if(AppHelper.getAdvertSetting().getBanType(0) == 1) {
            this.rootLayout.post(new HomeBannerLoader(this, 0));
        } else {
            this.rootLayout.post(new HomeBannerLoader(this, 1));
        }

        ServerSelector serverSelector = new ServerSelector(this, 0);
        this.registerActionReceiver(HomeActivity.startupKeyOne, serverSelector);
        HomeNavigator homeNavigator = new HomeNavigator(this, 0);
        this.registerActionReceiver(HomeActivity.startupKeyTwo, homeNavigator);
        ServerSelector serverSelector1= new ServerSelector(this, 1);
        this.registerActionReceiver(HomeActivity.startupKeyThree, serverSelector1);
        // connected && level == LEVEL_CONNECTED reduces to level == LEVEL_CONNECTED, since that
        // level is neither of the two excluded ones.
        ConnectionStatus level = VpnStatus.lastLevel;
        boolean connected = level != ConnectionStatus.LEVEL_AUTH_FAILED && level != ConnectionStatus.LEVEL_NOTCONNECTED;
        if(connected && level == ConnectionStatus.LEVEL_CONNECTED) {
            // A 50000 ms period gives one slow turn every 50 seconds as an idle connected
            // animation, against 4500 ms while connecting.
            this.startSpinner(50000L);
            this.powerIcon.setVisibility(View.GONE);
            this.statusText.setVisibility(View.VISIBLE);
            this.subStatusText.setVisibility(View.VISIBLE);
            this.subStatusText.setText("");
            this.statusText.setText(R.string.status_connected);
            this.connectArea.setContentDescription(this.getString(R.string.desc_disconnect));
            VpnStatus.lastLevel = ConnectionStatus.LEVEL_CONNECTED;
            // The notification service is told the current state through the intent action, just
            // as updateConnectionState and showDisconnected do.
            this.startService(new Intent(this, NotificationService.class).setAction(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            // Every other level, including the connecting ones, is drawn as disconnected, and
            // showDisconnected resets lastLevel to NOTCONNECTED.
            this.showDisconnected();
        }

        try {
            // A lookup failure is only logged, so the flag keeps whatever image the layout gives
            // it.
            this.countryFlag.setImageResource(AppHelper.getCountryInfo().getCountryImageId());
        } catch(Exception e) {
            e.printStackTrace();
        }

        consentFlag = "";
        String consentFlagKey = "";
        try {
            // Read errors leave the key empty, which fails the length test below.
            consentFlagKey = ((SharedPreferences) AppHelper.getPrefsStorage().data).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch(Exception ignored) {
        }

        AppInfo appInfo = AppHelper.getAppInfo();
        // Only one of the warning and update dialogs can appear per creation. The warning needs a
        // stored value longer than 10 characters and DeviceUtils.isEnabled(); otherwise the update
        // dialog needs a version code above 121. The notice dialog below is independent of both.
        if(consentFlagKey.length() > 10 && DeviceUtils.isEnabled()) {
            // The stored value itself is handed to the dialog callback (mode 9), and the dialog
            // cannot be dismissed by back or by touching outside.
            MessageDialog warningDialog = new MessageDialog(this.activity, new DialogCallback(this, consentFlagKey, 9));
            String warningStatus = StringDecoder.decode(new byte[]{}, new byte[]{});
            String warningMessage = "";
            try {
                warningMessage = ((SharedPreferences) AppHelper.getPrefsStorage().data).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            } catch(Exception ignored2) {
            }

            warningDialog.configure(warningStatus, warningMessage, false);
            warningDialog.setCancelable(false);
            warningDialog.setCanceledOnTouchOutside(false);
            warningDialog.show();
        } else if(appInfo.getVersionCode() > 121) {
            // A u_d of 1 makes the update dialog forced; any other value lets the user skip it.
            boolean forceUpdate = appInfo.u_d == 1;
            MessageDialog updateDialog = new MessageDialog(this.activity, new DialogCallback(this, appInfo, 10));
            updateDialog.configure(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    appInfo.getUpdateMessage(), forceUpdate
            );
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
        }

        NoticeInfo noticeInfo;
        try {
            // A load failure falls back to a default NoticeInfo, which is shown only if its notice
            // type is 1.
            noticeInfo = (NoticeInfo) AppHelper.getPrefsStorage().loadObject(NoticeInfo.class, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch(Exception e) {
            noticeInfo = new NoticeInfo();
        }

        if(noticeInfo.getNoticeType() == 1) {
            MessageDialog noticeDialog = new MessageDialog(this.activity, new DialogCallback(this, noticeInfo, 11));
            noticeDialog.configure(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    noticeInfo.getNoticeMessage(), false
            );
            noticeDialog.setCancelable(false);
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.show();
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33. Request code 1 is the one
        // onRequestPermissionsResult checks.
        if(Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        }
        String storedConsentFlag = "";
        try {
            storedConsentFlag = ((SharedPreferences) AppHelper.getPrefsStorage().data).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        } catch(Exception ignored) {
        }
        try {
            // Read errors leave the flag empty, which matches neither "1" nor "0", so no update
            // check runs.
            consentFlag = storedConsentFlag;
            if(storedConsentFlag.equals("1")) {
                this.checkForUpdate();
            } else if(consentFlag.equals("0")) {
                // The counter cycles through 0..2; an update check runs when it was 0
                int launchCount;
                try {
                    // The key is suffixed with "1.2.1", so the counter is kept separately for each
                    // value of that suffix.
                    String countKey = StringDecoder.decode(new byte[]{}, new byte[]{}).concat("1.2.1");
                    try {
                        launchCount = ((SharedPreferences) AppHelper.getPrefsStorage().data).getInt(countKey, 0);
                    } catch(Exception e) {
                        e.printStackTrace();
                        launchCount = 0;
                    }
                    String nextCountKey = StringDecoder.decode(new byte[]{}, new byte[]{}).concat("1.2.1");
                    // The value read before the increment decides. Trace: stored 0 writes 1 and
                    // runs the check; stored 1 writes 2; stored 2 writes 0. So the check runs on
                    // every third launch.
                    int nextCount = (launchCount + 1) % 3;
                    ((SharedPreferences) AppHelper.getPrefsStorage().data).edit().putInt(nextCountKey, nextCount).apply();
                } catch(Exception e) {
                    // If preferences cannot be read or written, the count counts as 0, so the
                    // check runs.
                    launchCount = 0;
                }

                boolean checkUpdate = launchCount == 0;
                if(checkUpdate) {
                    this.checkForUpdate();
                }
            }
        } catch(Exception ignored) {
        }

    }

    /**
     * Registers the result launcher, then asks Play for update info, which UpdateInfoListener mode
     * 3 handles with the same manager. registerForActivityResult throws once the activity has
     * reached STARTED, so this must run during onCreate, where it is called.
     */
    public final void checkForUpdate() {
        try {
            this.updateLauncher = this.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ProviderFactory(29));
            AppUpdateManager updateManager = AppUpdateManagerFactory.create(this.activity);
            updateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(this, 3, updateManager));
        } catch(Exception e) {
            // Failures are rethrown unchecked. The call sites in onCreate sit inside a catch-all,
            // so there such a failure is swallowed.
            throw new RuntimeException(e);
        }

    }

    public final void closeDrawer() {
        try {
            // 3 is the value of Gravity.LEFT, so this closes the left drawer. The
            // IllegalArgumentException thrown when no drawer has that gravity is ignored.
            this.drawerLayout.closeDrawer(3);
        } catch(Exception ignored) {
        }
    }

    /**
     * duration is the time for one full turn. Clearing first replaces any running rotation instead
     * of layering a second one.
     */
    public final void startSpinner(long duration) {
        this.loadingIcon.setColorFilter(ContextCompat.getColor(this, R.color.status_connecting));
        this.loadingIcon.clearAnimation();
        // Pivot type 1 is RELATIVE_TO_SELF, and 0.5 on both axes spins the icon about its centre.
        // A repeat count of -1 is INFINITE.
        Animation rotationAnim = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setDuration(duration);
        rotationAnim.setRepeatCount(-1);
        this.loadingIcon.startAnimation(rotationAnim);
    }

    public final void startVpn(ServerInfo server) {
        // The connecting view is drawn before LaunchVPN starts; lastLevel is left unchanged until
        // a status broadcast arrives.
        this.showConnecting();
        Intent vpnIntent = new Intent(this.getApplicationContext(), LaunchVPN.class);
        vpnIntent.putExtra(LaunchVPN.EXTRA_NAME, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The server's config data and IP travel as extras, and HIDELOG true asks LaunchVPN not to
        // show its log screen.
        vpnIntent.putExtra(LaunchVPN.EXTRA_CONFIG, server.getConfigData());
        vpnIntent.putExtra(LaunchVPN.EXTRA_SERVER, server.getIp());
        vpnIntent.putExtra(LaunchVPN.EXTRA_HIDELOG, true);
        vpnIntent.setAction(Intent.ACTION_MAIN);
        this.startActivity(vpnIntent);
    }

    /**
     * Code 2 means connected, code 1 means connecting, and any other value means disconnected.
     */
    public final void updateConnectionState(int state) {
        subStatusText.setVisibility(View.VISIBLE);
        if(state == 2) {
            View rotatingView = this.loadingIcon;
            HomeNavigator navigator = new HomeNavigator(this, 1);
            rotatingView.clearAnimation();
            // The spinner waits 400 ms and then fades out over 400 ms. HideThenFadeListener is
            // given the view and HomeNavigator mode 1 for when the fade ends.
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setInterpolator(new AccelerateInterpolator());
            alpha.setStartOffset(400L);
            alpha.setDuration(400L);
            alpha.setAnimationListener(new HideThenFadeListener(rotatingView, navigator));
            rotatingView.startAnimation(alpha);
            this.connectArea.setContentDescription(this.getString(R.string.desc_disconnect));
            this.powerIcon.setVisibility(View.GONE);
            this.statusText.setVisibility(View.VISIBLE);
            this.subStatusText.setVisibility(View.VISIBLE);
            this.subStatusText.setText("");
            this.statusText.setText(R.string.status_connected);
            this.statusText.setText(R.string.status_connected);
            // The connected text is set in a fixed amber, rgb(255, 213, 79).
            this.statusText.setTextColor(Color.rgb(255, 213, 79));
            VpnStatus.lastLevel = ConnectionStatus.LEVEL_CONNECTED;
            this.startService(new Intent(this, NotificationService.class).setAction(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // The post-connect ad uses slot 1 and needs the value 2, and it prefers Interstitial2
            // over Interstitial1, the reverse of the country row. As there, ServerSelector mode 2
            // runs in every branch except the two showAd calls.
            ServerSelector displayAdIfNeeded = new ServerSelector(this, 2);
            try {
                if(MyApp.adsInitialized && AppHelper.isAdAllowed() && !AppHelper.isTestingMode()) {
                    if(AppHelper.getAdvertSetting().getAdShow(1) != 2) {
                        displayAdIfNeeded.onFinished();
                    } else if(Interstitial2Manager.isReady()) {
                        Interstitial2Manager.showAd(this, displayAdIfNeeded);
                    } else if(Interstitial1Manager.isReady()) {
                        Interstitial1Manager.showAd(this, displayAdIfNeeded);
                    } else {
                        Interstitial1Manager.loadAd(this);
                        Interstitial2Manager.loadAd(this);
                        displayAdIfNeeded.onFinished();
                    }
                } else {
                    displayAdIfNeeded.onFinished();
                }
            } catch(Exception e) {
                displayAdIfNeeded.onFinished();
            }
        } else if(state == 1) {
            this.showConnecting();
        } else {
            this.showDisconnected();
        }
    }

    public static void showBlockingDialog(HomeActivity activity) {
        // Uses the inherited activity field as the dialog's host; ServerSelector mode 6 is the
        // callback, and the dialog cannot be cancelled or dismissed by an outside touch.
        MessageDialog dialog = new MessageDialog(activity.activity, new ServerSelector(activity, 6));
        dialog.configure(StringDecoder.decode(new byte[]{}, new byte[]{}),
                          StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showConnecting() {
        // A 4500 ms period gives a fast spin while connecting. The sub-status line is hidden until
        // updateConnectionState(2) shows it again.
        this.startSpinner(4500L);
        this.statusText.setText(R.string.status_connecting);
        this.statusText.setVisibility(View.VISIBLE);
        this.powerIcon.setVisibility(View.GONE);
        this.subStatusText.setVisibility(View.GONE);
        this.connectArea.setContentDescription(this.getString(R.string.desc_connecting));
    }

    public final void showDisconnected() {
        // Stops and greys the spinner but keeps it visible under the power icon, resets lastLevel
        // to NOTCONNECTED and informs the notification service.
        this.loadingIcon.setColorFilter(ContextCompat.getColor(this, R.color.status_off));
        this.loadingIcon.clearAnimation();
        this.statusText.setText("");
        this.loadingIcon.setVisibility(View.VISIBLE);
        this.powerIcon.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.GONE);
        this.subStatusText.setVisibility(View.GONE);
        this.connectArea.setContentDescription(this.getString(R.string.desc_connect));
        VpnStatus.lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        this.startService(new Intent(this, NotificationService.class).setAction(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public final void updateByteCount(long in, long out, long diffIn, long diffOut) {
        // The rate arguments passed below are half of each reported difference, diffIn / 2 and
        // diffOut / 2, and the totals are formatted as plain byte counts.
        Resources resources = instance.getResources();
        String down = String.format("",
                OpenVPNService.humanReadableByteCount(in, false, resources),
                OpenVPNService.humanReadableByteCount(diffIn / 2L, true, resources)
        );
        String up = String.format("",
                OpenVPNService.humanReadableByteCount(out, false, resources),
                OpenVPNService.humanReadableByteCount(diffOut / 2L, true, resources)
        );

        // The counts may arrive before onCreate has bound the text views, so nothing is posted
        // until both exist. TrafficRunnable mode 17 sets the texts on the UI thread.
        if(this.trafficDownText != null && this.trafficUpText != null && instance != null) {
            instance.runOnUiThread(new TrafficRunnable(this, up, down, 17));
        }
    }

    public static void sendDeviceInfo(HomeActivity activity) {
        // The UI step is posted first. The map below is then built on the calling thread and sent
        // asynchronously, with the reply handled by ApiCallback around HomeNavigator mode 4.
        activity.runOnUiThread(new UiRunnable(activity, 18));
        Context applicationContext = activity.getApplicationContext();
        HomeNavigator homeNavigator = new HomeNavigator(activity, 4);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CipherConstants.keyValue);
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getOrCreateStoredId());
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedValue());
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedString());
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedText());
        // "102" and "121" are sent as fixed values; 121 is also the version threshold used for the
        // update dialog in onCreate.
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "102");
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + Build.VERSION.SDK_INT);
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "121");
        String packageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String packageName = "";
        try {
            // If the package name cannot be read, an empty string is sent in its place.
            packageName = applicationContext.getPackageName();
        } catch(Exception ignored) {
        }
        parameters.put(packageKey, "" + packageName);
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtils.getDeviceId(applicationContext));
        String countryName = AppHelper.getCountryInfo().getCountryName().trim();
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), countryName);
        // RequestEncoder turns the whole map into one string, and that is the single parameter
        // passed to submitParam.
        String jsonParameters = RequestEncoder.encode(parameters);
        ApiClientFactory.createApi(CipherConstants.keyName)
                .submitParam(jsonParameters)
                .enqueue(new ApiCallback(homeNavigator, 1));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the bind in onResume, so the connection exists only while the screen is in
        // the foreground.
        this.unbindService(this.vpnServiceConnection);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent vpnServiceIntent = new Intent(this, OpenVPNService.class);
        vpnServiceIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        // Flag 1 is BIND_AUTO_CREATE, which creates the service if it is not already running.
        this.bindService(vpnServiceIntent, this.vpnServiceConnection, 1);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 1 && grantResults.length > 0) {
            int permissionResult = grantResults[0];
        }
    }

    public static void handleVpnStatus(HomeActivity activity, Intent vpnStatusIntent) {
        try {
            // A missing or unknown status name makes valueOf throw, and the outer catch drops the
            // whole broadcast without any change.
            String statusString = vpnStatusIntent.getStringExtra("status");
            ConnectionStatus connectionLevel = ConnectionStatus.valueOf(statusString);

            // Cases follow the declaration order of the connection status enum
            switch (connectionLevel.ordinal()) {
                case 0:
                    activity.updateConnectionState(3);
                    break;

                case 1:
                    activity.updateConnectionState(2);
                    break;

                case 2:
                    activity.updateConnectionState(3);
                    break;

                case 3:
                    // Cases 3, 4 and 9 only change the text; the spinner, icons and lastLevel are
                    // left as they were.
                    activity.statusText.setText(R.string.status_server_replied);
                    break;

                case 4:
                    activity.statusText.setText(R.string.status_connecting);
                    break;

                case 6:
                    activity.updateConnectionState(3);
                    break;

                case 7:
                    activity.updateConnectionState(1);
                    // Runs after updateConnectionState(1), which has already set this text through
                    // showConnecting.
                    activity.statusText.setText(R.string.status_connecting);
                    break;

                case 8:
                    activity.updateConnectionState(3);
                    break;

                case 9:
                    activity.statusText.setText(R.string.status_waiting_input);
                    break;

                default:
                    break;
            }
        } catch(Exception ignore) {
        }
    }

    public static void autoConnectIfNeeded(HomeActivity activity) {
        boolean autoConnect = false;
        // Only the first call on this instance fetches the Firebase config document, which
        // ProviderFactory mode 28 handles.
        if (!activity.statsStarted.getAndSet(true)) {
            FirebaseHolder.getConfigDocument().get().addOnCompleteListener(new ProviderFactory(28));
        }
        try {
            String autoConnectKey = StringDecoder.decode(new byte[]{}, new byte[]{}).concat("1.2.1");
            // The preference key also carries the "1.2.1" suffix. A read error leaves autoConnect
            // false, so nothing starts.
            autoConnect = ((SharedPreferences) AppHelper.getPrefsStorage().data).getBoolean(autoConnectKey, false);
        } catch (Exception ignored) {
        }
        if (autoConnect) {
            // The VPN starts with a ServerInfo from its no-argument constructor, and startVpn
            // reads its config data and IP unchanged.
            ServerInfo defaultServer = new ServerInfo();
            activity.startVpn(defaultServer);
        }
    }
}
