/*
 * Fills FilterAppActivity's adapter with installed apps that hold network permission; for kind 0
 * it only asks the activity to dismiss its progress dialog. The list build writes the adapter's
 * storedPackages, apps and visibleApps fields. It then posts UiRunnable type 17 with the adapter
 * to the UI thread, so those fields are set before that runnable sees them.
 */
package app.callbacks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zentetro.oryxvpn.ui.FilterAppActivity;

import app.country.ui.AppListAdapter;
import app.helper.AppHelper;

import tasks.UiRunnable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public final class InstalledAppLoader implements Runnable {

    public final FilterAppActivity activity;
    public final int kind;

    public InstalledAppLoader(FilterAppActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.dismissProgressDialogLater();
                return;
            default: {
                AppListAdapter adapter = activity.adapter;
                PackageManager pm = adapter.packageManager;
                // Flag 128 is PackageManager.GET_META_DATA.
                List<ApplicationInfo> allApps = pm.getInstalledApplications(128);
                // A HashSet gives constant-time lookups of stored package names and drops
                // duplicates.
                adapter.storedPackages = new HashSet<>(AppHelper.getStoredList());

                Vector filtered = new Vector<>();
                // If the "android" package is not found, selfUid stays 0, and apps with uid 0 are
                // then left out by the loop.
                int selfUid = 0;
                try {
                    // The "android" system package is added first, and the loop then skips its
                    // uid, so apps sharing that uid appear only through this one entry.
                    ApplicationInfo selfInfo = pm.getApplicationInfo("android", 128);
                    selfUid = selfInfo.uid;
                    filtered.add(selfInfo);
                } catch (PackageManager.NameNotFoundException _ignored) {
                }

                // Keep only apps holding the INTERNET permission, apart from the system uid
                for (ApplicationInfo ai : allApps) {
                    // checkPermission returns 0 for PackageManager.PERMISSION_GRANTED.
                    if (pm.checkPermission("android.permission.INTERNET", ai.packageName) == 0 && ai.uid != selfUid) {
                        filtered.add(ai);
                    }
                }

                // Sorting is by display label, so the system entry added first does not
                // necessarily stay first.
                Collections.sort(filtered, new ApplicationInfo.DisplayNameComparator(pm));
                adapter.apps = filtered;
                // apps and visibleApps point to the same Vector, so a change to one shows in the
                // other until either is reassigned.
                adapter.visibleApps = filtered;
                activity.runOnUiThread(new UiRunnable(adapter, 17));
            }
        }
    }
}
