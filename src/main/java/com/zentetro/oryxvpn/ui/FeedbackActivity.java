/*
 * Collects user feedback and sends it, with device and app identifiers, to the server. The input
 * is a title, free text and any checked category boxes. onCreate binds the inputs and the category
 * container. The submit item gathers the input and rejects a submission that has neither a title
 * nor a category. Otherwise it builds a parameter map, encodes it with RequestEncoder and enqueues
 * submitParam on the API from ApiClientFactory, with an ApiCallback around an ActivityCallback
 * handling the reply. The home item closes the screen with a slide.
 */
package com.zentetro.oryxvpn.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.broadcast.BaseActivity;
import app.helper.AppHelper;
import helper.DeviceUtils;
import app.util.CipherConstants;
import encoding.RequestEncoder;

import com.zentetro.oryxvpn.R;
import com.zentetro.oryxvpn.network.ApiCallback;
import com.zentetro.oryxvpn.network.ApiClientFactory;

import app.callback.ActivityCallback;

import java.util.HashMap;

import app.util.StringDecoder;

public class FeedbackActivity extends BaseActivity {
    public EditText titleInput;
    public EditText contentInput;
    public LinearLayout categoryLayout;
    public StringBuilder selectedCategories;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
         View inflate = getLayoutInflater().inflate(R.layout.activity_feedback, null);
        applyInsetsListener(inflate, R.id.feedbackLayout);
        setContentView(inflate);
        setToolbarTitle(getString(R.string.title_feedback));
        this.titleInput = findViewById(R.id.title_input);
        this.contentInput = findViewById(R.id.content);
        this.categoryLayout = findViewById(R.id.category_group);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.feedback_submit) {
            String title = this.titleInput.getText().toString().trim();
            String content = this.contentInput.getText().toString().trim();
            // Starting a new builder on each press stops categories from an earlier press from
            // piling up.
            this.selectedCategories = new StringBuilder("");
            // Only direct CheckBox children count; other views in the group are skipped.
            for (int i = 0; i < this.categoryLayout.getChildCount(); i++) {
                View childAt = this.categoryLayout.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) childAt;
                    if (checkBox.isChecked()) {
                        // Each checked label is followed by "->": with "Speed" and "Ads" checked
                        // this builds "Speed->Ads->".
                        this.selectedCategories.append(checkBox.getText().toString()).append("->");
                    }
                }
            }
            // Body text alone is not enough: an empty title with no box checked shows the toast
            // even when the content field is filled.
            if (TextUtils.isEmpty(title) && this.selectedCategories.length() <= 0) {
                showToast(this.activity.getString(R.string.least_one_item));
            } else {
                showProgressDialog();
                // Categories prefix the title, so title "Slow" with the boxes above becomes
                // "Speed->Ads->Slow".
                String title2 = this.selectedCategories.toString() + title;
                Context applicationContext = getApplicationContext();
                ActivityCallback callback = new ActivityCallback(this);
                HashMap hashMap = new HashMap();
                // Every key is produced by StringDecoder.decode; the values are the stored
                // identifiers, device model, SDK level and fixed fields.
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CipherConstants.ivValue);
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getOrCreateStoredId());
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedValue());
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedString());
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getSavedText());
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + Build.VERSION.SDK_INT);
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "121");
                String combine = StringDecoder.decode(new byte[]{}, new byte[]{});
                StringBuilder append = new StringBuilder().append("");
                String str = "";
                // If reading the package name fails, str keeps its initial value and the request
                // is still sent.
                try {
                    str = applicationContext.getPackageName();
                } catch (Exception e) {

                }
                hashMap.put(combine, append.append(str).toString());
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtils.getDeviceId((Context) applicationContext));
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), title2);
                // The whole map is encoded into the single query string that submitParam takes.
                String query = RequestEncoder.encode(hashMap);
                // enqueue sends the request asynchronously; the result arrives through ApiCallback
                // (code 3) wrapping the callback built above.
                ApiClientFactory.createApi(CipherConstants.keyName).submitParam(query).enqueue(new ApiCallback(callback, 3));
            }
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        // Both branches fall through here, so the return value always comes from the base class.
        return super.onOptionsItemSelected(item);
    }

}
