/*
 * Shows a connection report for the current VPN session: the chosen country and flag, a premium
 * badge, the active network kind, a star rating bar, a banner ad and live traffic figures.
 * onCreate binds the connect_report layout and fills these views from AppHelper inside a try block
 * that swallows failures. It then registers a receiver and subscribes to TrafficMonitor; onDestroy
 * unsubscribes. TrafficMonitor pushes counts into updateTraffic, which formats them and hands the
 * strings to a TrafficTextUpdater on the UI thread.
 */
package com.zentetro.oryxvpn.ui;

import traffic.TrafficListener;
import traffic.TrafficMonitor;

import runners.TrafficTextUpdater;

import listeners.RatingChangeListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import app.broadcast.BaseActivity;
import app.callbacks.CrBannerLoader;
import app.fragment.TypedCallback;
import app.helper.AppHelper;
import util.Utils;

import com.zentetro.oryxvpn.R;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import databinding.ConnectReportBinding;

public class CrActivity extends BaseActivity implements TrafficListener {
    public final AtomicBoolean pending = new AtomicBoolean(false);
    /**
     * Self-reference set in onCreate; updateTraffic reads resources and the UI thread through it.
     */
    public CrActivity activity2;
    public ConnectReportBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.connect_report, null);
        this.binding = ConnectReportBinding.bind(inflate);
        applyInsetsListener(inflate, R.id.cardMiddle);
        setContentView(inflate);
        setActionBarTitle("Connect Report");
        this.activity2 = this;
        // Country, network, rating and colour setup run only when the base class's activity field
        // is non-null; the ad, receiver and traffic setup below run either way.
        if (this.activity != null) {
            Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));

            try {
                this.binding.countryName.setText(AppHelper.getCountryInfo().getCountryName());
                // The "Auto" choice has no country flag, so the earth icon is shown instead.
                if (AppHelper.getCountryInfo().getCountryName().equals("Auto")) {
                    this.binding.countryFlag.setImageResource(R.drawable.ic_earth);
                } else {
                    this.binding.countryFlag.setImageResource(AppHelper.getCountryInfo().getCountryImageId());
                }
                if (Utils.isEnabledFlag()) {
                    this.binding.premiumBadge.setVisibility(View.VISIBLE);
                }
                Context applicationContext = getApplicationContext();
                String networkType;
                try {
                    // Type 1 is Wi-Fi, type 0 is mobile data
                    ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    Network[] allNetworks = connectivityManager.getAllNetworks();
                    boolean wifiConnected = false;
                    boolean mobileConnected = false;
                    // Every network is checked, and the |= keeps a type marked connected once any
                    // network of that type is connected.
                    for (Network network : allNetworks) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo.getType() == 1) {
                            wifiConnected |= networkInfo.isConnected();
                        }
                        if (networkInfo.getType() == 0) {
                            mobileConnected |= networkInfo.isConnected();
                        }
                    }
                    // Wi-Fi wins over mobile data: with both connected, the Wi-Fi branch is
                    // chosen.
                    if (wifiConnected) {
                        networkType = "";
                    } else if (mobileConnected) {
                        networkType = "Mobile Data";
                    } else {
                        networkType = "";
                    }
                } catch (Exception e) {
                    networkType = "";
                }
                this.binding.networkType.setText(networkType);
            } catch (Exception e) {

            }

            this.binding.ratingBar.setEmptyDrawableRes(R.drawable.ic_star_empty);
            this.binding.ratingBar.setFilledDrawableRes(R.drawable.ic_star_filled);

            this.binding.ratingBar.setOnRatingChangeListener(new RatingChangeListener(this, 15));
        }
        // A ban type of 1 for slot 2 gives CrBannerLoader mode 1, otherwise mode 0; posting defers
        // the load until the container's queue runs it.
        if (AppHelper.getAdvertSetting().getBanType(2) == 1) {
            this.binding.bannerContainer.post(new CrBannerLoader(this, 1));
        } else {
            this.binding.bannerContainer.post(new CrBannerLoader(this, 0));
        }
        registerActionReceiver(HomeActivity.startupKeyTwo, new TypedCallback(this, 7));
        // The listener is added first, and the zero call then fills the text before the first real
        // sample arrives.
        TrafficMonitor.addListener(this);
        updateTraffic(0, 0, 0, 0);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super keeps the monitor from calling into a destroyed activity.
        TrafficMonitor.removeListener(this);
        super.onDestroy();
    }

    @Override
    public final void updateTraffic(long downloadBytes, long uploadBytes, long downloadSpeed, long uploadSpeed) {
        Resources resources = activity2.getResources();

        // Totals are formatted with false and speeds with true, and each speed is halved first, so
        // a raw 2048 is formatted as 1024.
        String downloadStats = String.format(
                "",
                OpenVPNService.humanReadableByteCount(downloadBytes, false, resources),
                OpenVPNService.humanReadableByteCount(downloadSpeed / 2, true, resources)
        );
        String uploadStats = String.format(
                "",
                OpenVPNService.humanReadableByteCount(uploadBytes, false, resources),
                OpenVPNService.humanReadableByteCount(uploadSpeed / 2, true, resources)
        );
        if (activity2 != null) {
            // runOnUiThread ensures the TextViews are only touched on the UI thread, whichever
            // thread delivered the counts.
            activity2.runOnUiThread(new TrafficTextUpdater(this, uploadStats, downloadStats, 16));
        }
    }
}
