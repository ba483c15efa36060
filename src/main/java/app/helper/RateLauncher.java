/*
 * Builds a market: view intent for this app's own package and starts it; any failure only prints
 * its stack trace, so the caller never sees an exception.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's store page. */
public final class RateLauncher {
    private RateLauncher() {
    }

    public static void launch(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // Lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
