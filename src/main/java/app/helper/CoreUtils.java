/*
 * Static helpers. Temp-file and copy calls delegate to androidx TypefaceCompatUtil; the copies
 * return whether they succeeded. Ids are random UUIDs, test mode follows BuildState.debug, and
 * errors go to RxJava's global error hook.
 */
package app.helper;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.graphics.TypefaceCompatUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

public final class CoreUtils {
    private CoreUtils() {
    }

    public static File getTempFile(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    public static boolean copyResourceToFile(File file, Resources res, int id) {
        return TypefaceCompatUtil.copyToFile(file, res, id);
    }

    public static boolean copyStreamToFile(File file, InputStream stream) {
        return TypefaceCompatUtil.copyToFile(file, stream);
    }

    /** A new random id for this installation. */
    public static String generateId() {
        // A random version-4 UUID as 36 characters. Each call differs, so the id persists only if
        // the caller stores it.
        return UUID.randomUUID().toString();
    }

    /** Test mode applies to debug builds only. */
    public static boolean isTestModeDisabled() {
        return !BuildState.debug;
    }

    public static void onError(Throwable error) {
        // With no handler set through RxJavaPlugins, RxJava prints the error and passes it to the
        // thread's uncaught-exception handler.
        RxJavaPlugins.onError(error);
    }
}
