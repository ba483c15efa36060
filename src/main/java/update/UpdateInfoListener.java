/*
 * Success listener for the store's update query. It starts the immediate in-app update flow
 * through Home's launcher only when an update is available and the immediate type is allowed.
 */
package update;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.zentetro.oryxvpn.ui.HomeActivity;

/** Starts the immediate in-app update when the store has one. */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final HomeActivity activity;
    public final int kind;
    public final AppUpdateManager manager;

    public UpdateInfoListener(HomeActivity activity, int kind, AppUpdateManager manager) {
        this.activity = activity;
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Any other availability, such as no update or one already in progress, or a disallowed
        // immediate type, leaves the listener doing nothing.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            // The result comes back through activity.updateLauncher, so Home must have registered
            // that launcher before this runs.
            manager.startUpdateFlowForResult(info, activity.updateLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
        }
    }
}
