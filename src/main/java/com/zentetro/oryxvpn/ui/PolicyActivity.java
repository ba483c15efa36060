/*
 * Shows the policy screen: it inflates activity_policy, applies insets to policy_layout and sets
 * the action bar title and background.
 */
package com.zentetro.oryxvpn.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import app.broadcast.BaseActivity;

import com.zentetro.oryxvpn.R;

public class PolicyActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
       View view = getLayoutInflater().inflate(R.layout.activity_policy, null);
        applyInsetsListener(view, R.id.policy_layout);
        setContentView(view);
        setActionBarTitle("");
        // getSupportActionBar() returns null when the theme has no action bar, so the background
        // is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));
        }
    }

}
