/*
 * Restarts the UI from SplashActivity. New-task and clear-task together drop the task's existing
 * activities first. The new-task flag also lets a non-activity context start it.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;

import com.zentetro.oryxvpn.ui.SplashActivity;

/** Starts the app over from its splash screen. */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
