/*
 * Shows the welcome screen only until a stored flag says it has been seen. The flag is read from
 * preferences under a decoded key ending in "1.2.1", and if it reads false the activity fades
 * straight into SplashActivity and finishes. Otherwise it waits for a tap on the question view.
 */
package com.zentetro.oryxvpn.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zentetro.oryxvpn.R;

import app.helper.AppHelper;

import app.broadcast.BaseActivity;

import listeners.ClickHandler;

import app.fragment.TypedCallback;

import app.util.StringDecoder;

public class WelcomeActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_welcome, null);
        BaseActivity.applyInsetsListener(view, R.id.main);
        setContentView(view);

        // A missing key defaults to true, so the welcome screen shows. A storage failure leaves
        // this false and skips to the splash.
        boolean isFirst = false;
        try {
            TypedCallback storage = AppHelper.getPrefsStorage();
            String key = StringDecoder.decode(new byte[]{}, new byte[]{}).concat("1.2.1");
            isFirst = ((SharedPreferences) storage.data).getBoolean(key, true);
        } catch (Exception ignored) {
        }
        if (!isFirst) {
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            findViewById(R.id.question).setOnClickListener(new ClickHandler(this, 5));
        }
    }
}
