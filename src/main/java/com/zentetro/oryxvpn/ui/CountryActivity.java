/*
 * Shows the list of countries the user can pick from, with a banner ad below it. onCreate inflates
 * the layout, gives the recycler a vertical LinearLayoutManager and loads one of two banner
 * variants. It then calls setupAdapter, which fills a CountryAdapter from CountryInfo.getAll() and
 * sets an ActivityCallback for this activity as its listener. The options menu adds a refresh item
 * that shows a progress dialog and posts a delayed task, and the home item closes the screen with
 * a reverse slide.
 */
package com.zentetro.oryxvpn.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.country.ui.CountryAdapter;
import app.broadcast.BaseActivity;
import app.helper.AppHelper;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.model.CountryInfo;
import com.google.android.gms.ads.AdSize;

import app.callback.ActivityCallback;
import handlers.DelayedTask;

import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public CountryAdapter adapter;


    public final void setupAdapter() {
        // Copying into a new ArrayList gives the adapter its own list, so adding or removing items
        // there leaves the collection from getAll() unchanged.
        List countries = new ArrayList();
        countries.addAll(CountryInfo.getAll());
        adapter = new CountryAdapter(countries, R.layout.item_country);
        recyclerView.setAdapter(adapter);
        adapter.listener = new ActivityCallback(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressLint({"InflateParams"})
        View contentView = getLayoutInflater().inflate(R.layout.activity_country, null);
        // Insets are applied to the bottom_green_bar view before the view becomes the content.
        applyInsetsListener(contentView, R.id.bottom_green_bar);
        setContentView(contentView);
        setToolbarTitle(getString(R.string.select_country));
        recyclerView = findViewById(R.id.recycler_view);
        // A RecyclerView lays out nothing without a layout manager, so this is set before
        // setupAdapter attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A ban type of 1 for slot 1 picks the plain AdSize.BANNER loader; any other value uses
        // loadBannerWithType with type 1 and the size from getAdSize().
        if (AppHelper.getAdvertSetting().getBanType(1) == 1) {
            AppHelper.loadBanner(this, findViewById(R.id.adLayout), 6, AdSize.BANNER);
        } else {
            AppHelper.loadBannerWithType(this, findViewById(R.id.adLayout), 6, 1, getAdSize());
        }
        // This runs last because setupAdapter uses recyclerView, which is only assigned above.
        setupAdapter();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) {
            showProgressDialog();
            // The handler is bound to the main looper, so DelayedTask (code 13) runs on the UI
            // thread 2000 ms after the progress dialog appears.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this, 13), 2000L);
            return true;
        } else if (itemId != android.R.id.home) {
            // Items other than refresh and home are handed to the base class.
            return super.onOptionsItemSelected(item);
        } else {
            finish();
            // Calling this right after finish() replaces the default exit animation with the
            // reverse slide.
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
            return true;
        }
    }
}
