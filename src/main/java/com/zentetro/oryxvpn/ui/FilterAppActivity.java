/*
 * Lists installed apps for filtering, with a banner ad. onCreate attaches an AppListAdapter and
 * shows a progress dialog. It then starts an InstalledAppLoader in mode 1 on a new thread and
 * posts another in mode 0 to run after 3000 ms. Last, it loads one of two banner variants based on
 * the slot-2 ban type.
 */
package com.zentetro.oryxvpn.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.broadcast.BaseActivity;
import app.callbacks.InstalledAppLoader;
import app.country.ui.AppListAdapter;
import app.helper.AppHelper;

import com.zentetro.oryxvpn.R;
import com.google.android.gms.ads.AdSize;

public class FilterAppActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public AppListAdapter adapter;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
       View view = getLayoutInflater().inflate(R.layout.activity_filter_app, null);
        applyInsetsListener(view, R.id.top_toolbar);
        setContentView(view);
        setToolbarTitle(getString(R.string.filter_app));
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets the RecyclerView skip a full relayout when its adapter contents change.
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new AppListAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        showProgressDialog();
        // new Handler() binds to the calling thread's looper, here the main thread, since onCreate
        // runs on it.
        new Handler().postDelayed(new InstalledAppLoader(this, 0), 3000);
        // Mode 1 runs on its own thread rather than on the main thread.
        new Thread(new InstalledAppLoader(this, 1)).start();
        if (AppHelper.getAdvertSetting().getBanType(2) == 1) {
            AppHelper.loadBanner(this, findViewById(R.id.adLayout), 7, AdSize.BANNER);
        } else {
            AppHelper.loadBannerWithType(this, findViewById(R.id.adLayout), 7, 2, getAdSize());
        }
    }
}
