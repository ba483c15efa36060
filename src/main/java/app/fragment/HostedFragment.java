package app.fragment;

import android.content.Intent;

/** A fragment that gets the results of what it started. */
public interface HostedFragment {
    void deliverResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
