/*
 * Shows one CheckBox per entry of visibleApps, labelled through the package manager. A box is
 * checked when its package name is in storedPackages. Toggling a box adds or removes that name,
 * then saves the whole set through AppHelper at once.
 */
package app.country.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.oryxvpn.ui.FilterAppActivity;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

/** The apps with internet access, each with a check box; the checked ones are saved. */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    public final PackageManager packageManager;
    /**
     * A set, so a package name appears once. HashSet iteration order is unspecified, so the saved
     * list's order is not stable.
     */
    public HashSet<String> storedPackages = new HashSet<>();
    public Vector apps = new Vector();
    public Vector visibleApps = new Vector();

    public AppListAdapter(FilterAppActivity activity) {
        this.packageManager = activity.getPackageManager();
    }

    @Override
    public int getItemCount() {
        // Only visibleApps decides how many rows there are and which app each position binds.
        return visibleApps.size();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(new CheckBox(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        ApplicationInfo app = (ApplicationInfo) visibleApps.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // A recycled box still carries the previous row's listener. Clearing it first stops
        // setChecked from adding or removing the wrong package.
        box.setOnCheckedChangeListener(null);
        box.setText(app.loadLabel(packageManager));
        box.setChecked(storedPackages.contains(app.packageName));
        // The lambda captures this row's app, and each bind replaces it.
        box.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                storedPackages.add(app.packageName);
            } else {
                storedPackages.remove(app.packageName);
            }
            // Copies the set into a list, so every toggle saves the full current selection, not
            // just the change.
            AppHelper.saveStringListJoined(new ArrayList<>(storedPackages));
        });
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        AppHolder(CheckBox box) {
            super(box);
        }
    }
}
